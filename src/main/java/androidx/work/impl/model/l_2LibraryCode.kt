// R8 merged these roles into androidx.work.impl.model.l_2; nothing in the tree constructs l_2 for
// them or calls these statics. They are copies of library internals: Play Billing's logger, Glide's
// animated-image decoder and bitmap pool guard, WorkManager's processor/executor glue, Compose's text
// undo manager and snapshot helpers, Lottie keyframe info, ConstraintLayout's JSON anchors, Moshi's
// JSON name encoding, kotlinx.serialization's class cache, Play Core's app-update service, BasePopup's
// activity holder and the mediation SDK's slot checks; plus merged bindings and an ad-view callback
// with no caller. Kept out of the build for reference.
package androidx.work.impl.model

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.s0_2
import androidx.compose.foundation.text.input.internal.undo.TextDeleteType
import androidx.compose.foundation.text.input.internal.undo.TextEditType
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.q0_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl
import com.airbnb.lottie.g0_2
import com.android.billingclient.api.i0
import com.bumptech.glide.load.resource.bitmap.c0_2
import com.bumptech.glide.load.resource.bitmap.y_2
import com.google.android.gms.internal.play_billing.zze
import com.google.android.gms.internal.play_billing.zzjz
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzku
import com.google.android.gms.internal.play_billing.zzli
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.internal.play_billing.zzlq
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.lorvotec.shortcut.app.sticker.activity.PostRunnable
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.shortcut.common.widget.IndicatorView
import com.lorvotec.shortcut.compose.ui.viewmodel.AdViewModel
import com.lzf.easyfloat.data.FloatConfig
import com.lzf.easyfloat.enums.ShowPattern
import com.synovik.mediation.model.Slot
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.internal.f1_2
import okio.ByteString

/**
 * Each instance records a kind number in a and keeps two untyped slots, b and c, whose contents
 * depend on that kind. Each constructor picks the kind and fills the slots, and each method casts
 * b and c to the types its own kind stores. Calling a method on an instance of another kind fails
 * with a ClassCastException at the first cast. In t, u and v the casts sit inside a try, so there
 * the failure only reaches the log.
 */
open class l_2LibraryCode(val a: Int, var b: Any?, var c: Any?) {
    companion object {
        @JvmField
        @Volatile
        var d: Application? = null

        /**
         * Keeps the activity only through a weak reference, so the holder never keeps it alive.
         * Passing the activity already held returns at once.
         */
        @JvmStatic
        fun b(activity: Activity?) {
            // Every call works on the one l_2 reached through razerdp.basepopup.e_2.a, so its b is
            // the single stored reference and its c the single pending data object that all
            // callers share.
            val holder: l_2 = razerdp.basepopup.e_2.a
            val reference = holder.b as WeakReference<*>?
            if (reference != null) {
                // The test is by identity. Once the old activity has been collected, get returns
                // null, so passing null at that point also returns here without replacing
                // anything.
                if (reference.get() === activity) {
                    return
                }
                (holder.b as WeakReference<*>).clear()
            }
            // A cleared reference is still a non-null object, so this is true only when no
            // reference had ever been stored.
            val firstActivity = (holder.b as WeakReference<*>?) == null
            // A fresh reference is stored on every call that gets this far, even when the activity
            // is null.
            holder.b = WeakReference<Activity>(activity)
            if (firstActivity) {
                // The pending data in c is handled only on the first activity. c is set to null
                // afterwards, so later calls skip this block.
                val liveData: MutableLiveData? = holder.c as razerdp.basepopup.o_2?
                if (liveData != null) {
                    // h is called with true before any observer is passed to g, and that order
                    // holds for every pending observer.
                    liveData.h(true)
                    val popupData = holder.c as razerdp.basepopup.o_2
                    val observers = popupData.l
                    // A null l skips the loop, but l and c are still set to null below, so the
                    // pending data is dropped either way.
                    if (observers != null) {
                        @Suppress("UNCHECKED_CAST")
                        for (observer in observers as ArrayList<q0_2>) {
                            popupData.g(observer)
                        }
                        // The list is emptied and then dropped, so each observer is passed to g
                        // once.
                        popupData.l.clear()
                    }
                    popupData.l = null
                    holder.c = null
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun g(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: k4.h
        ): c0_2 {
            // The second argument of decodeDrawable is the header-decoded listener. Here it is the
            // q4.b_2 built from the requested width, height and options.
            val drawable: Drawable = ImageDecoder.decodeDrawable(source, q4.b_2(width, height, options))
            // Any non-animated result fails with IOException instead of being returned as a still
            // drawable.
            if (drawable !is AnimatedImageDrawable) {
                throw IOException(
                    "Received unexpected drawable type for animated image, failing: $drawable"
                )
            }
            return c0_2(drawable, 2)
        }

        /**
         * Writes the anchor under the String key held in c as four values: id, side name, offset
         * and gone offset. Side -1 becomes "end" and 1 becomes "right". Every other value,
         * including 0, becomes "start".
         */
        @JvmStatic
        fun m(holder: l_2, anchor: androidx.constraintlayout.compose.f_2) {
            // Both offsets are always written as zero.
            val offset = 0f
            val goneOffset = 0f
            val side = anchor.b
            var targetName = "start"
            // Unlike the side constructor at the end of the class, this mapping has no branch for
            // 0. Example: side 0 passes the -2 and -1 tests, fails side == 1 and keeps "start",
            // while the constructor would give "left".
            if (side != -2) {
                if (side != -1) {
                    if (side == 1) {
                        targetName = "right"
                    }
                } else {
                    targetName = "end"
                }
            }
            val array: androidx.constraintlayout.core.parser.b_2 =
                androidx.constraintlayout.core.parser.a_2(CharArray(0))
            // The id goes through toString, so whatever type anchor.a has is written as its string
            // form.
            array.l(androidx.constraintlayout.core.parser.h.l(anchor.a.toString()))
            array.l(androidx.constraintlayout.core.parser.h.l(targetName))
            array.l(androidx.constraintlayout.core.parser.e_2(offset))
            array.l(androidx.constraintlayout.core.parser.e_2(goneOffset))
            // The key is the String in c. The side constructor fills c with a side name and b with
            // the parser g, so a holder built that way fits both casts here.
            val key = holder.c as String
            (holder.b as androidx.constraintlayout.core.parser.g).B(key, array)
        }

        // Encodes each name as a quoted JSON string and keeps both forms.
        @JvmStatic
        fun n(vararg names: String): l_2 {
            // An IOException here becomes an unchecked AssertionError, so callers do not have to
            // handle it.
            try {
                // Slot i of encoded is filled while names[i] is encoded, so the two arrays line up
                // by index.
                val encoded = arrayOfNulls<ByteString>(names.size)
                // One k_2 is created for the whole call and is written to for every name in turn.
                val buffer = okio.k_2()
                for (i in names.indices) {
                    val name = names[i]
                    // Indexed by char code for characters below 0x80. A null entry means that
                    // character is copied unchanged.
                    val replacements = com.airbnb.lottie.parser.moshi.a_2.e
                    buffer.L0(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String
                        // Below 0x80 the table decides. At or above it, only U+2028 and U+2029 get
                        // a replacement. Every other character is skipped here and later copied as
                        // part of an unescaped run.
                        if (ch < '\u0080') {
                            // continue leaves last where it was, so the character stays inside the
                            // pending run and is copied in bulk later.
                            replacement = replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            replacement = "\\u2028"
                        } else {
                            if (ch != '\u2029') {
                                continue
                            }
                            replacement = "\\u2029"
                        }
                        // Unescaped runs are copied in bulk. last marks the first character not
                        // yet written. Example: in "abc" with only index 1 replaced, "a" is
                        // copied, then the replacement, last becomes 2, and "c" is copied after
                        // the loop.
                        if (last < index) {
                            buffer.S0(last, index, name)
                        }
                        buffer.T0(replacement)
                        last = index + 1
                    }
                    // This copies the tail after the last replacement. For a name with no
                    // replacements last is still 0, so the whole name is copied in one step.
                    // Example: for "ab" with nothing replaced, indices 0 to 2 are copied.
                    if (last < length) {
                        buffer.S0(last, length, name)
                    }
                    buffer.L0(34)
                    // One byte is read off the front before the rest of the buffer becomes
                    // encoded[i].
                    buffer.readByte()
                    encoded[i] = buffer.T(buffer.b)
                }
                // The names are cloned, so later writes to the caller's array do not change the
                // stored names.
                val copy = names.clone()
                okio.c0_2.c
                // The result is built with kind 6, the cloned names in b, and in c the value
                // okio.b_2.h makes from encoded.
                return l_2(6, copy, okio.b_2.h(encoded))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }
    @Throws(IOException::class)
    override fun a(
        bitmap: Bitmap?,
        pool: com.bumptech.glide.load.engine.bitmap_recycle.a_2
    ) {
        // When an exception was recorded, the bitmap is handed to the pool before rethrowing, so a
        // failed decode does not strand it.
        val exception = (c as c5.e_2).b
        // With no recorded exception the method returns without touching the bitmap or the pool. A
        // null bitmap skips the pool, but the recorded exception is still thrown.
        if (exception != null) {
            if (bitmap != null) {
                pool.d(bitmap)
            }
            throw exception
        }
    }
    /**
     * The q_2 in c comes from the constructor that takes a compute function, which builds it from
     * this holder. The KClass is first passed through r, and the result is the key given to get.
     * The entry found is cast to k_2, and its a is returned.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(key: kotlin.reflect.KClass<Any>): kotlinx.serialization.c_2<Any?>? {
        return ((c as kotlinx.serialization.internal.q_2)
            .get(com.tiktok.appevents.a_2.r(key)) as kotlinx.serialization.internal.k_2<Any?>).a
    }
    override fun getRoot(): View {
        // Kind 14 holds a View and kind 24 a RelativeLayout. Every other kind must hold a
        // FrameLayout in b, or the cast fails.
        return when (a) {
            14 -> b as View
            // Kind 24 is set by the constructor that takes a RelativeLayout root, and that
            // constructor stores the root in b.
            24 -> b as RelativeLayout
            else -> b as FrameLayout
        }
    }
    /**
     * Sets c of the y_2 in b to the size of its a while holding that object's own monitor, so the
     * write is ordered with any other code that locks the same y_2.
     */
    override fun h() {
        val stream = b as y_2
        synchronized(stream) {
            stream.c = stream.a.size
        }
    }
    override fun i(unitId: String): Boolean {
        // Every kind reads the slot id from c. Only the type of b changes: kind 1, kind 20, or any
        // other.
        return when (a) {
            1 -> {
                val slotId = (c as Slot).slotId
                (b as ad.l_2).a(slotId)
            }
            20 -> {
                val slotId = (c as Slot).slotId
                (b as tc.c_2).a(slotId)
            }
            else -> {
                val slotId = (c as Slot).slotId
                (b as zc.g).a(slotId)
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    fun j() {
        // The draft is read with read observation suspended. The finally block restores the
        // previous snapshot state even if the read throws.
        val draftState = c as ParcelableSnapshotMutableState<s.a_2?>
        // The current snapshot, if any, and its read observer are captured before d switches
        // state, so f in the finally block has both values to put back.
        val snapshot = androidx.compose.runtime.snapshots.o_2.c()
        val readObserver = snapshot?.f()
        val previous = androidx.compose.runtime.snapshots.o_2.d(snapshot)
        val value: s.a_2?
        try {
            value = draftState.value
        } finally {
            androidx.compose.runtime.snapshots.o_2.f(snapshot, previous, readObserver)
        }
        // A null draft leaves both lists untouched, the redo list included, and only the reset at
        // the end runs.
        if (value != null) {
            // In the manager, c is the undo list, d the redo list and b the limit that the loop
            // below keeps the total within.
            val manager = b as ad.h
            (manager.d as androidx.compose.runtime.snapshots.n_2<s.a_2>).clear()
            // Oldest undo entries are dropped from the front until there is room for one more, so
            // the total never exceeds b. Example: with b = 100 and 100 undo entries, one is
            // removed and the new one added, leaving 100.
            while (true) {
                val undoSize = (manager.c as androidx.compose.runtime.snapshots.n_2<s.a_2>).size
                val total = (manager.d as androidx.compose.runtime.snapshots.n_2<s.a_2>).size + undoSize
                val limit = manager.b - 1
                val undoStack = manager.c as androidx.compose.runtime.snapshots.n_2<s.a_2>
                if (total > limit) {
                    if (undoStack.isEmpty()) {
                        // Reached only when b is zero or less, since the redo list was just
                        // emptied.
                        throw NoSuchElementException("List is empty.")
                    }
                    undoStack.removeAt(0)
                    continue
                }
                undoStack.add(value)
                break
            }
        }
        // The draft is cleared in every case, even when it was already null.
        draftState.value = null
    }
    /**
     * k does not read frameInfo and returns c as it is. The composition constructor puts the
     * composition in c, while the int constructor with kind 23 leaves c null, so k then returns
     * null.
     */
    fun k(frameInfo: y3.b_2?): Any? = c as g0_2?
    fun l(
        from: Float,
        to: Float,
        startValue: Any?,
        endValue: Any?,
        linearFraction: Float,
        interpolatedFraction: Float,
        overallFraction: Float
    ): Any? {
        // The same frame-info object is overwritten on every call, so its fields are valid only
        // until the next call.
        val frameInfo = b as y3.b_2
        // The seven arguments go into fields a through g of the y3.b_2 in b, in parameter order.
        frameInfo.a = from
        frameInfo.b = to
        frameInfo.c = startValue
        frameInfo.d = endValue
        frameInfo.e = linearFraction
        frameInfo.f = interpolatedFraction
        frameInfo.g = overallFraction
        // The filled object is handed to k, which returns c whatever the object's contents.
        return k(frameInfo)
    }
    /**
     * Needs b to be an AdViewModel and c an AdViewLayout. The layout is hidden first, and then
     * h(false) is called on the view model's adVisible.
     */
    fun o() {
        (c as AdViewLayout).visibility = View.GONE
        (b as AdViewModel).adVisible.h(false)
    }
    /**
     * The task's result and outcome are not read, so completion of any kind only removes this
     * source from e.
     */
    override fun onComplete(task: Task<Any?>) {
        val service = b as o7.o_2
        val source = c as TaskCompletionSource<*>
        // The finished source is removed under the service's lock on f, so concurrent removals do
        // not race.
        synchronized(service.f) {
            service.e.remove(source)
        }
    }
    fun p(result: m1.d_2) {
        val reason = result.b
        val handler = c as Handler
        val callback = b as com.google.android.material.button.e_2
        // Reason 0 posts the result a. Any other reason posts the reason code instead. Both run on
        // the handler's thread.
        if (reason == 0) {
            handler.post(androidx.work.y_2(callback, 21, result.a, false))
            return
        }
        handler.post(androidx.viewpager2.widget.r_2(callback, reason, 4))
    }
    @Suppress("UNCHECKED_CAST")
    fun q(operation: s.a_2) {
        // c holds the pending edit, the one that later edits may merge into. Null means no edit is
        // pending.
        val state = c as ParcelableSnapshotMutableState<s.a_2?>
        val snapshot = androidx.compose.runtime.snapshots.o_2.c()
        var merged: s.a_2? = null
        val readObserver = snapshot?.f()
        val previous = androidx.compose.runtime.snapshots.o_2.d(snapshot)
        val current: s.a_2?
        try {
            current = state.value
        } finally {
            androidx.compose.runtime.snapshots.o_2.f(snapshot, previous, readObserver)
        }
        // With no pending edit the new one simply becomes pending, and nothing reaches the undo
        // list yet.
        if (current == null) {
            state.value = operation
            return
        }
        // Two edits merge only under all of these conditions: both have g set, the new one is not
        // earlier and is less than 5000 ms after the first, neither inserted text is a line break,
        // and both have the same type.
        if (current.g && operation.g) {
            val time = operation.f
            val currentTime = current.f
            // Example, other conditions aside: a pending edit with f = 1000 merges with one at
            // 5999, but not with one at 6000 or at 999.
            if (time >= currentTime && time - currentTime < 5000) {
                val currentInserted = current.c
                if (currentInserted != "\n" && currentInserted != "\r\n") {
                    val inserted = operation.c
                    if (inserted != "\n" && inserted != "\r\n") {
                        val type = operation.h
                        val currentType = current.h
                        if (currentType == type) {
                            val currentIndex = current.a
                            val index = operation.a
                            // Inserts merge when the new one starts where the earlier inserted
                            // text ends. Example: "ab" at 3 followed by "c" at 5 gives "abc" at 3.
                            if (currentType == TextEditType.Insert && currentInserted.length + currentIndex == index) {
                                val text = androidx.compose.foundation.lazy.staggeredgrid.h.n(currentInserted, inserted)
                                // The merged entry keeps the first edit's time f, so the 5000 ms
                                // window runs from the start of a run, not from the latest
                                // keystroke.
                                merged = s.a_2(current.a, "", text, current.d, operation.e, current.f, false, 64)
                            } else if (currentType == TextEditType.Delete && current.a() == operation.a()
                                && (current.a() == TextDeleteType.Start || current.a() == TextDeleteType.End)
                            ) {
                                val removed = operation.b
                                // end is the index just past the new removal. Example: "xy"
                                // removed at 3 gives end 5, which matches a pending delete at 5.
                                val end = removed.length + index
                                val currentRemoved = current.b
                                // Backward delete: the new removal ends where the earlier one
                                // began. Its text goes in front and the merged index moves to the
                                // new start. Example: earlier at 5, new "x" at 4 gives a merge at
                                // 4.
                                if (currentIndex == end) {
                                    val text = androidx.compose.foundation.lazy.staggeredgrid.h.n(removed, currentRemoved)
                                    merged = s.a_2(operation.a, text, "", current.d, operation.e, current.f, false, 64)
                                } else {
                                    val start = current.a
                                    // Forward delete: both removals start at the same index, so
                                    // the new text is appended.
                                    if (start == index) {
                                        // Example: a pending "a" removed at 4 and a new "b"
                                        // removed at 4 give "ab" at 4.
                                        val text = androidx.compose.foundation.lazy.staggeredgrid.h.n(currentRemoved, removed)
                                        merged = s.a_2(start, text, "", current.d, operation.e, current.f, false, 64)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any condition above that fails leaves merged null, which leads to the push below.
        if (merged != null) {
            // Update the value with the coalesced operation.
            state.value = merged
            return
        }

        // Before pushing the value, make sure to reset the redo stack since the stacks have branched.
        j()
        // The new edit becomes pending only after j has pushed the old one onto the undo list and
        // cleared the redo list.
        state.value = operation
    }
    /**
     * Needs the layout of the constructor that takes a processor and an h3.a_2. The e_2 built from
     * the g in b, the id, false and the reason is passed to a on the object in c.
     */
    fun s(workSpecId: androidx.work.impl.m_2, reason: Int) {
        val runnable = com.google.android.material.bottomappbar.e_2(
            b as androidx.work.impl.g,
            workSpecId, false, reason
        )
        (c as h3.a_2).a(runnable)
    }
    fun t(event: zzjz?) {
        // A null event is ignored. Failures while building or sending are only logged, so they
        // never reach the caller.
        if (event == null) {
            return
        }
        try {
            // All three logging methods build a zzlk the same way: zzo with the zzku in b, then
            // one event setter, then r on the s0_2 in c.
            val builder: zzli = zzlk.zzc()
            builder.zzo(b as zzku)
            builder.zza(event)
            (c as s0_2).r(builder.zzf() as zzlk)
        } catch (error: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", error)
        }
    }
    /**
     * Works like t, except that the event is set through zzm instead of zza.
     */
    fun u(event: zzkd?) {
        if (event == null) {
            return
        }
        try {
            val builder: zzli = zzlk.zzc()
            builder.zzo(b as zzku)
            builder.zzm(event)
            (c as s0_2).r(builder.zzf() as zzlk)
        } catch (error: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", error)
        }
    }
    /**
     * v has no null check because its event parameter cannot be null.
     */
    fun v(event: zzlq) {
        try {
            // The cast of c is inside the try, so a holder of the wrong kind is logged here rather
            // than thrown. The same holds for t and u.
            val logger = c as s0_2
            val builder: zzli = zzlk.zzc()
            builder.zzo(b as zzku)
            builder.zzp(event)
            logger.r(builder.zzf() as zzlk)
        } catch (error: Throwable) {
            zze.zzm("BillingLogger", "Unable to log.", error)
        }
    }
    override fun zza(): Any {
        // The context is reached through two casts on b, first to a3.m_2 and then to ce.a_2. The
        // service comes from zza on the o7.c_2 in c.
        val context = ((b as a3.m_2).b as ce.a_2).a
        val service = (c as o7.c_2).zza()
        return com.google.android.play.core.appupdate.k_2(
            context,
            service as com.google.android.play.core.appupdate.l_2
        )
    }
    /**
     * Kind 7 keeps in b the zzku that every logged event is built with, and in c the s0_2 logger.
     */
    constructor(context: Context, info: zzku) {
        a = 7
        val logger = s0_2()
        try {
            d6.t.b(context)
            // On success the logger's b holds the object this chain returns. On failure b keeps
            // whatever the s0_2 constructor gave it.
            logger.b = d6.t.a().c(b6.a_2.e)
                .a("PLAY_BILLING_LIBRARY", a6.c_2("proto"), androidx.work.impl.b_2(6))
        } catch (error: Throwable) {
            // When transport setup fails, logger.a is set and construction still completes, so c
            // always holds a logger.
            logger.a = true
        }
        c = logger
        b = info
    }

    /**
     * Kind 16 keeps the decoder in b and a new, empty concurrent map in c.
     */
    constructor(bitmapDecoder: e_2) {
        a = 16
        b = bitmapDecoder
        c = ConcurrentHashMap<Any, Any>()
    }

    /**
     * Kind 0 keeps the database in b and, in c, a b_2 built from it with 3.
     */
    constructor(database: WorkDatabase_Impl) {
        a = 0
        b = database
        c = b_2(database, 3)
    }

    /**
     * Kind 24 keeps only the root, which getRoot reads, and the indicator. The image view and the
     * pager are not stored.
     */
    constructor(rootView: RelativeLayout, indicatorView: IndicatorView, imageView: ImageView, viewPager: ViewPager2) {
        a = 24
        b = rootView
        c = indicatorView
    }

    /**
     * The y3.b_2 created here is the single object that l refills on every call, and c is the
     * composition that k returns.
     */
    constructor(composition: g0_2) {
        a = 23
        b = y3.b_2()
        c = composition
    }

    /**
     * Kind 13 keeps the function in b and, in c, the q_2 built from this holder, which c() reads
     * from.
     */
    constructor(compute: Function1<*, *>) {
        a = 13
        b = compute
        c = kotlinx.serialization.internal.q_2(this)
    }

    constructor(kind: Int) {
        a = kind
        // Kind 11 holds two empty insertion-ordered sets. Kind 18 leaves b and c null. Kind 23
        // starts with no composition. Every other kind gets an ad.h as shown and a state built
        // from null.
        when (kind) {
            11 -> {
                b = LinkedHashSet<Any?>()
                c = LinkedHashSet<Any?>()
            }
            18 -> {
            }
            23 -> {
                b = y3.b_2()
                c = null
            }
            else -> {
                // Every other kind gets a new ad.h in b and the result of c_2.K(null) in c. These
                // are the objects that j and q cast to the manager and to the pending-edit state.
                val manager = ad.h(0.toByte(), 9)
                b = manager
                c = androidx.compose.runtime.c_2.K(null)
            }
        }
    }

    /**
     * Kind 5 keeps the processor in b and the h3.a_2 in c, the two objects that s combines.
     */
    constructor(processor: androidx.work.impl.g, workTaskExecutor: h3.a_2) {
        a = 5
        b = processor
        c = workTaskExecutor
    }

    constructor(side: Int, builder: androidx.constraintlayout.core.parser.g) {
        a = 4
        b = builder
        var targetName = "start"
        // Side -2 becomes "start", -1 "end", 0 "left" and 1 "right". Any other value falls back to
        // "start".
        if (side != -2) {
            if (side != -1) {
                if (side != 0) {
                    if (side == 1) {
                        targetName = "right"
                    }
                } else {
                    targetName = "left"
                }
            } else {
                targetName = "end"
            }
        }
        // The name stored in c is the key that m writes the anchor under, and b holds the parser g
        // that m writes into.
        c = targetName
    }
}

/**
 * Kind 21 of androidx.work.impl.model.l_2, moved here unchanged: a copy of EasyFloat's float-window
 * Builder (b the context, c the FloatConfig, r() shows the window, d() takes the overlay-permission
 * result). App code now builds floats with the EasyFloat stand-in (com.lzf.easyfloat.EasyFloat).
 */
open class l_2FloatBuilderLibraryCode {

    /**
     * Set to 21 by the only constructor and never changed.
     */
    @JvmField
    val a: Int

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    /**
     * A refusal passes e a message that is not among the three it throws for, so d then returns
     * without showing a window or throwing.
     */
    fun d(granted: Boolean) {
        if (granted) {
            f()
            return
        }
        e("No permission exception. You need to turn on overlay permissions.")
    }

    /**
     * Only the three listed messages throw. Any other message returns silently.
     */
    fun e(message: String) {
        val config = c as FloatConfig
        config.callbacks
        config.floatCallbacks
        when (message) {
            "Context exception. Activity float need to pass in a activity context.",
            "No layout exception. You need to set up the layout file.",
            "Uninitialized exception. You need to initialize in the application." -> {
                throw Exception(message)
            }
        }
    }

    /**
     * A null tag becomes "default", so all untagged configs share one slot. Nothing is created
     * when a window with the same tag is already registered.
     */
    fun f() {
        // floatWindows is the tag-keyed map in wb.c_2.a. f both checks it and adds the new helper
        // to it.
        val floatWindows = wb.c_2.a
        val context = b as ContextWrapper
        val config = c as FloatConfig
        val floatTag = config.floatTag
        config.floatTag = floatTag ?: "default"
        val tag = config.floatTag!!
        if (!floatWindows.containsKey(tag)) {
            val helper = wb.b_2(context, config)
            val callback = androidx.work.impl.model.u(22, config, helper)
            // 如果需要在Activity内展示则需要先申请焦点
            if (config.showPattern == ShowPattern.CURRENT_ACTIVITY) {
                // 申请焦点获取token
                val tokenActivity: Activity? =
                    if (context is Activity) context else androidx.work.AppUtils.weakReference?.get() as Activity?
                val token = tokenActivity?.window?.decorView?.windowToken
                // With no window token yet, creation is retried by posting to the activity's
                // content view. If there is no activity or content view, nothing is shown.
                if (token == null) {
                    val activity: Activity? =
                        if (context is Activity) context else androidx.work.AppUtils.weakReference?.get() as Activity?
                    if (activity != null) {
                        val contentView = activity.findViewById<View>(android.R.id.content)
                        if (contentView != null) {
                            // On this path f returns before the map is reached, so the helper is
                            // not put into floatWindows here.
                            contentView.post(PostRunnable(18, callback, helper))
                            return
                        }
                    }
                    config.callbacks
                    config.floatCallbacks
                    return
                }
            }
            // 允许显示的floatView使用map集合保存
            if (helper.b()) {
                val savedTag = config.floatTag!!
                floatWindows.put(savedTag, helper)
            }
            return
        }
        config.callbacks
        config.floatCallbacks
    }

    fun r() {
        val floatConfig = c as FloatConfig
        // A missing layout is reported before anything else is checked.
        if (floatConfig.layoutId == null && floatConfig.layoutView == null) {
            e("No layout exception. You need to set up the layout file.")
            return
        }
        // The CURRENT_ACTIVITY pattern skips the permission check entirely.
        if (floatConfig.showPattern == ShowPattern.CURRENT_ACTIVITY) {
            f()
            return
        }
        val context = b as ContextWrapper
        // 判断权限
        if (com.lzf.easyfloat.permission.a_2.c(context)) {
            f()
            return
        }
        if (context is Activity) {
            // 权限申请
            com.lzf.easyfloat.permission.a_2.d(context, this)
            return
        }
        // This message is not among the three e throws for, so when the check above fails for a
        // non-Activity context, r ends with no window and no exception.
        e("Context exception. Request Permission need to pass in a activity context.")
    }

    constructor(activity: ContextWrapper) {
        a = 21
        b = activity
        // Each builder gets its own new FloatConfig, so settings made on one builder never reach
        // another.
        c = FloatConfig()
    }
}
