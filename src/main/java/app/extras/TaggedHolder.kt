// Nothing in the tree constructs TaggedHolder outside other dead code (app/util2's Glide registry
// copy). R8 merged into it copies of library internals: Glide's drawable transcoders, emoji2's glyph
// matching, Lottie's mask keyframes, AsyncLayoutInflater, ViewModelProvider glue, ConstraintLayout
// motion values, LocaleListCompat, a native-library loader, serial executors, and the mediation SDK's
// AppLovin app-open ad service and slot listener. The whole file is such dead code, so it stays out of
// the build, like the *LibraryCode.kt files. (AdEventDispatcher's modes 2-5 still name it; nothing
// constructs those either.)
package app.extras

import adcallback.AdListener
import adcallback.TrackingAdListener
import ads.fetch.LevelUnitLoader
import ads.loader2.LevelledAdLoader
import android.app.Activity
import android.content.ClipDescription
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.LocaleList
import android.text.Editable
import android.text.Selection
import android.util.Pair
import android.view.Choreographer
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.animation.core.s1_2
import androidx.compose.foundation.text.u0_2
import androidx.constraintlayout.core.state.l_2
import androidx.databinding.r_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.m1_2
import androidx.lifecycle.LegacySavedStateHandleController
import androidx.lifecycle.ViewModelProvider.Factory
import animated.AnimatedDrawable
import appopen.AppOpenAdService
import background.BackgroundTask
import binding.BindingHolder
import callbacks.Callback
import com.applovin.mediation.ads.MaxAppOpenAd
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.ad.AdTracker
import com.lorvotec.widget.widgethelper.InflateCallback
import com.synovik.mediation.model.MutablePair
import com.synovik.mediation.model.Slot
import emoji.EmojiCallback
import emoji.EmojiGlyphSpan
import emoji.EmojiInfo
import emoji.EmojiMatcher
import emoji.EmojiNode
import emoji.GlyphChecker
import inflate.InflateRequest
import inflate.InflateThread
import inputcontent.InputContentHolder
import intl.LocaleEntry
import intl.LocaleGroup
import keyframe.PathKeyframes
import masks.MaskSpec
import motion.MotionValues
import nativelib.LibraryHelper
import options.LoadOptions
import paint.GlyphSupport
import paint.PaintHelper
import properties.PropertySetter
import queue.QueuedTask
import app.task2.ResultTask
import sync.LockObject
import transcode.AnimatedDrawableTranscoder
import transcode.Transcoder
import viewmodel.ViewModelKeys
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Each instance serves one role picked by kind. The constructors fill first, second and third with
 * objects for that role, and most methods cast those slots back to the types they expect. Calling
 * a method on a holder built for a different role therefore fails with a cast or null-pointer
 * error.
 */
class TaggedHolder : BindingHolder, AppOpenAdService, InputContentHolder, PropertySetter, Transcoder {

    /**
     * Set by each constructor. dispatchNextChunk, getRoot, toString and the notify methods branch
     * on it to decide how to read the three slots.
     */
    @JvmField
    var kind: Int = 0

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var first: Any? = null

    // The meaning of first/second/third depends on kind.
    constructor(kind: Int) {
        // kind also decides the initial slot contents. Kinds other than 5, 10 and 20 get a task
        // queue in second and an executor in first.
        this.kind = kind
        when (kind) {
            5 -> {
                // For the app-open role, the ad cache and its lookup key are created lazily, on
                // the first hasLoadedAd, showAppOpenAd or loadAppOpenAd call.
                first = lazy { ConcurrentHashMap<MutablePair, Pair<MaxAppOpenAd?, TrackingAdListener?>>() }
                // This single MutablePair is reused as the lookup key for every cache access. Each
                // access first overwrites it with the slot and unit ids.
                third = lazy { MutablePair() }
            }
            8 -> {
                // second holds tasks that are waiting to run, and third holds the task dispatched
                // most recently (null until dispatchNextChunk runs).
                second = ArrayDeque<Any>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                // The core and maximum sizes are both 1 and the queue is unbounded, so submitted
                // tasks run one at a time in submission order. The one-second keep-alive does not
                // apply to a core thread unless core timeout is enabled.
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            // Only the lock is set here. first (the cached LocaleList) and second (the cached
            // LocaleGroup) stay null until the first getLocales call fills them.
            10 -> third = LockObject(16)
            16 -> {
                second = ArrayDeque<Any>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
            20 -> {
                val loader = LibraryHelper()
                val installer = LibraryHelper()
                // Starts with an empty HashSet in first and two separate LibraryHelper instances
                // in second and third.
                first = HashSet<Any>()
                second = loader
                third = installer
            }
            else -> {
                second = ArrayDeque<Any>()
                third = null
                val queue = LinkedBlockingQueue<Runnable>()
                first = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, queue)
            }
        }
    }

    /**
     * Ad-notification role. first is the Slot, second the listener, and third the loader whose
     * readiness notifyLoadResult checks. That loader is a LevelledAdLoader when kind is 17 and a
     * LevelUnitLoader otherwise.
     */
    constructor(variant: Int, kind: Int, slot: Slot?, loader: Any?, listener: AdListener?) {
        this.kind = kind
        first = slot
        second = listener
        third = loader
    }

    constructor(kind: Int, flag: Boolean) {
        // first, second and third stay null for a holder made this way.
        this.kind = kind
    }

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Makes the same assignments as the four-argument constructor above, with the values taken in
     * a different order.
     */
    constructor(third: Any?, first: Any?, second: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    constructor(filePath: String) {
        kind = 6
        val source = androidx.work.impl.model.e_2(filePath)
        first = source
        // second is built from the same object that is stored in first, so both slots refer to one
        // source.
        second = androidx.work.impl.model.l_2(source)
        third = com.google.android.material.button.e_2(13)
    }

    constructor(masks: List<*>) {
        kind = 9
        third = masks
        // Both lists are presized to the mask count. An empty mask list leaves them empty.
        first = ArrayList<Any>(masks.size)
        second = ArrayList<Any>(masks.size)
        // For each index i, first[i] holds the path keyframes and second[i] the opacity animation
        // of the mask at third[i]. The three lists therefore stay parallel.
        for (i in 0 until masks.size) {
            val animations = first as ArrayList<Any>
            val path = (masks[i] as MaskSpec).path
            animations.add(PathKeyframes(path.b as List<*>))
            val opacity = (masks[i] as MaskSpec).opacity
            (second as ArrayList<Any>).add(opacity.createAnimation())
        }
    }

    constructor(store: ViewModelStore, factory: Factory, extras: BaseExtras) {
        // Kind 0 is the view-model role read by getOrCreateViewModel: the store in first, the
        // factory in second, and the default extras in third.
        kind = 0
        first = store
        second = factory
        third = extras
    }

    constructor(frame: l_2?) {
        kind = 14
        HashMap<Any, Any>()
        // These values mark the fields as unset (null texts, -1 for the integer, NaN for the
        // float). applyIntSetting, applyFloatSetting and applyStringSetting later overwrite them.
        val values = MotionValues()
        values.primaryText = null
        values.secondaryText = null
        values.intValue = -1
        values.floatValue = Float.NaN
        second = values
        val spec = s1_2()
        spec.a = 4
        third = spec
        // The frame in first is what applyFloatLayoutProperty writes and what toString prints for
        // kind 14.
        first = frame
    }

    constructor(repo: androidx.work.impl.model.i_2?, spanFactory: LibraryHelper?, glyphChecker: GlyphChecker?, sequences: Set<*>) {
        // The fields must be assigned before the loop below, because segmentEmoji reads the node
        // tree from second.
        kind = 22
        first = spanFactory
        second = repo
        third = glyphChecker
        // Each code-point array becomes a String and is segmented with maxMatches 1 and replaceAll
        // true. The glyph check is skipped and at most one match is reported per sequence. An
        // empty set does no work.
        if (!sequences.isEmpty()) {
            for (codePoints in sequences as Set<IntArray>) {
                val sequence = String(codePoints, 0, codePoints.size)
                val callback = com.android.billingclient.api.i_2(sequence, 5, false)
                segmentEmoji(sequence, 0, sequence.length, 1, true, callback)
            }
        }
    }

    constructor(
        channel: kotlinx.coroutines.channels.d_2?,
        primaryCallback: Callback?,
        secondaryCallback: Callback?,
        channelState: kotlinx.coroutines.channels.b_2?,
    ) {
        kind = 3
        first = channel
        second = primaryCallback
        third = secondaryCallback
    }

    constructor(owner: com.google.common.reflect.g?) {
        kind = 18
        kind = 18
        first = owner
        // getInstance returns the Choreographer of the calling thread's Looper, so this
        // constructor must run on a thread that has one.
        second = Choreographer.getInstance()
        // The holder passes itself to this object while construction is still running, after first
        // and second have been set.
        third = r_2(this, 1)
    }

    companion object {
        @JvmStatic
        fun handleDeleteKey(text: Editable, event: KeyEvent, isForwardDelete: Boolean): Boolean {
            // Only a plain delete counts. Any modifier in the event's meta state leaves the key to
            // default handling.
            if (!KeyEvent.metaStateHasNoModifiers(event.metaState)) return false

            val start = Selection.getSelectionStart(text)
            val end = Selection.getSelectionEnd(text)
            // A missing selection or a selected range also falls through, so the method only acts
            // on a collapsed cursor.
            if (start == -1 || end == -1 || start != end) return false

            val spans = text.getSpans(start, end, EmojiGlyphSpan::class.java)
            if (spans.isNullOrEmpty()) return false

            // A span is removed whole in three cases: a forward delete with the cursor at its
            // start, a backward delete with the cursor at its end, or a cursor strictly inside it.
            // Example: a span over 3..5, cursor at 5, backward delete gives spanEnd == start, so
            // 3..5 is deleted and true is returned. A forward delete at 5 skips that span.
            for (span in spans) {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                if ((!isForwardDelete || spanStart != start) &&
                    (isForwardDelete || spanEnd != start) &&
                    (start <= spanStart || start >= spanEnd)
                ) continue

                // Only the first qualifying span is deleted. The true result reports that the key
                // was handled.
                text.delete(spanStart, spanEnd)
                return true
            }
            return false
        }

        @JvmStatic
        fun formatMessage(format: String, vararg args: Any?) {
            String.format(Locale.US, format, *args)
        }
    }

    override fun applyIntSetting(property: Int, value: Int): Boolean {
        // Layout ids 303 to 316 are tried first, with the integer widened to a float. For example,
        // applyIntSetting(304, 5) sets the frame's k to 5.0 and returns true.
        if (applyFloatLayoutProperty(value.toFloat(), property)) return true

        val values = second as MotionValues?
        when (property) {
            // Ids 606 and 608 to 612 are accepted without storing anything. Only 607 writes, which
            // requires the MotionValues of a kind 14 holder.
            606 -> {}
            607 -> values!!.intValue = value
            608, 609, 610, 611, 612 -> {}
            else -> return false
        }
        return true
    }

    override fun getEmptyValue(): Any? = null

    override fun applyFloatSetting(value: Float, property: Int): Boolean {
        // As in applyIntSetting, layout ids take precedence. Of the ids 600 to 602, only 601
        // stores its value.
        if (applyFloatLayoutProperty(value, property)) return true

        val values = second as MotionValues?
        when (property) {
            600 -> {}
            601 -> values!!.floatValue = value
            602 -> {}
            else -> return false
        }
        return true
    }

    override fun hasLoadedAd(slotId: String, slotUnitId: String): Boolean {
        // Requires the kind 5 lazies. The answer is true only when an entry exists for the pair
        // and its ad is non-null.
        val cache = (first as Lazy<*>).value as ConcurrentHashMap<Any, Any>
        val cacheKey = (third as Lazy<*>).value as MutablePair
        cacheKey.set(slotId, slotUnitId)
        val pair = cache[cacheKey] as Pair<*, *>?
        return (pair?.first as MaxAppOpenAd?) != null
    }

    override fun showAppOpenAd(context: Context, slotUnitId: String) {
        // Non-Activity contexts are ignored silently.
        if (context is Activity) {
            val cache = (first as Lazy<*>).value as ConcurrentHashMap<Any, Any>
            val cacheKey = (third as Lazy<*>).value as MutablePair
            // The lookup always uses the slot id "splashAppopen", whatever slot loaded the ad.
            cacheKey.set("splashAppopen", slotUnitId)
            // Removing the entry means a cached ad is shown at most once, and hasLoadedAd returns
            // false for it afterwards.
            val pair = cache.remove(cacheKey) as Pair<*, *>?
            if (pair != null) {
                val ad = pair.first as MaxAppOpenAd?
                if (ad != null) {
                    // The revenue listener is attached before showAd, so revenue events from this
                    // showing reach it.
                    ad.setRevenueListener(u0_2(14, this, slotUnitId))
                    ad.showAd()
                }
            }
        }
    }

    override fun applyStringSetting(property: Int, value: String?): Boolean {
        // Unlike the numeric setters, this one does not try layout properties. 605 and 603 store
        // text, 604 is accepted and ignored, and any other id returns false.
        val values = second as MotionValues?
        when (property) {
            605 -> values!!.primaryText = value
            603 -> values!!.secondaryText = value
            604 -> {}
            else -> return false
        }
        return true
    }

    /**
     * In the input-content role, first holds the content Uri, second its ClipDescription and third
     * the fallback Uri.
     */
    override fun getUri(): Uri? = first as Uri?

    override fun getDescription(): ClipDescription? = second as ClipDescription?

    override fun getRoot(): View = when (kind) {
        // Only kind 4 accepts any View. Every other kind requires first to be a RelativeLayout.
        4 -> first as View
        else -> first as RelativeLayout
    }

    override fun onReady() {}

    override fun transformDrawable(resource: Resource<*>, options: LoadOptions): Resource<*>? {
        val drawable = resource.get() as Drawable
        // Bitmap drawables are wrapped as a BitmapResource backed by the pool in first and passed
        // to the transcoder in second. Animated drawables go to the transcoder in third, and any
        // other drawable yields null.
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapResource.obtain(drawable.bitmap, first as BitmapPool)
            return (second as androidx.appcompat.app.i_2).i(bitmapResource, options)
        }
        if (drawable is AnimatedDrawable) {
            return (third as AnimatedDrawableTranscoder).transformDrawable(resource, options)
        }
        return null
    }

    override fun getFallbackUri(): Uri? = third as Uri?

    fun dispatchNextChunk() {
        // Takes the oldest waiting task and records it in third as the current one. When the deque
        // is empty, third becomes null and nothing is submitted. Kind 1 expects QueuedTask, kind 8
        // ResultTask and other kinds BackgroundTask.
        when (kind) {
            1 -> {
                val task = (second as ArrayDeque<*>).poll() as QueuedTask?
                third = task
                task?.executeOnExecutor(first as ThreadPoolExecutor)
            }
            8 -> {
                val task = (second as ArrayDeque<*>).poll() as ResultTask?
                third = task
                task?.executeOnExecutor(first as ThreadPoolExecutor)
            }
            else -> {
                val task = (second as ArrayDeque<*>).poll() as BackgroundTask?
                third = task
                task?.executeOnExecutor(first as ThreadPoolExecutor)
            }
        }
    }

    fun getLocales(): LocaleGroup {
        val defaults = LocaleList.getDefault()
        // Locking third keeps the cached list in first and the group in second consistent when
        // several threads call this.
        synchronized(third as LockObject) {
            val cached = second as LocaleGroup?
            if (cached == null || defaults !== first as LocaleList?) {
                val size = defaults.size()
                val entries = ArrayList<LocaleEntry>(size)
                // Entries keep the default list's order. For example, a default list of en-US then
                // fr-FR yields a two-entry group in that order.
                for (i in 0 until size) {
                    entries.add(LocaleEntry(defaults.get(i)))
                }
                val group = LocaleGroup(entries)
                first = defaults
                second = group
                return group
            }
            return cached
        }
    }

    fun <T : ViewModel> getOrCreateViewModel(key: String, modelClass: KClass<T>): T {
        val store = first as ViewModelStore
        val viewModels = store.a
        val existing = viewModels[key] as ViewModel?
        val isMatch = modelClass.isInstance(existing)
        val factory = second as Factory
        // A stored model of the requested class is reused; for an h1_2 factory with a non-null
        // lifecycle, attachHandleIfNeeded is called on it first.
        if (isMatch) {
            if (factory is SavedStateViewModelFactory) {
                val lifecycle = factory.d
                if (lifecycle != null) {
                    val registry = factory.e
                    LegacySavedStateHandleController.attachHandleIfNeeded(existing!!, registry!!, lifecycle)
                }
            }
            return existing as T
        }

        // The key is added to extras built from the defaults in third before the factory is asked
        // to create the model.
        val extras = MutableExtras(third as BaseExtras)
        extras.put(ViewModelKeys.VIEW_MODEL_KEY, key)
        // Fall back to the older factory methods when the newer ones are not implemented.
        val created: T = try {
            factory.b(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                factory.a(com.tiktok.appevents.a_2.r(modelClass), extras)
            } catch (ex: AbstractMethodError) {
                factory.c(com.tiktok.appevents.a_2.r(modelClass))
            }
        }

        // Replacing a model of another class under the same key calls b() on the model it
        // displaced.
        val previous = viewModels.put(key, created) as ViewModel?
        previous?.b()
        return created
    }

    fun getNativeLibraryFile(context: Context): File {
        // mapLibraryName adds the platform's prefix and suffix to the base name. Context.getDir
        // creates the private directory if it does not exist yet.
        val fileName = System.mapLibraryName("pl_droidsonroids_gif")
        return File(context.getDir("lib", Context.MODE_PRIVATE), fileName)
    }

    override fun loadAppOpenAd(
        context: ShortCutApplication,
        slotUnitId: String,
        listener: AdListener,
        slotId: String,
        label: String?,
    ) {
        // An empty unit id fails immediately without creating an ad.
        if (slotUnitId.length == 0) {
            listener.onAdFailed(slotUnitId)
            return
        }
        // When an ad is already cached, no network load happens. The cached tracking listener is
        // redirected to the new caller, who is then told the ad has loaded.
        if (hasLoadedAd(slotId, slotUnitId)) {
            val cache = (first as Lazy<*>).value as ConcurrentHashMap<Any, Any>
            val cacheKey = (third as Lazy<*>).value as MutablePair
            cacheKey.set(slotId, slotUnitId)
            val pair = cache[cacheKey] as Pair<*, *>?
            if (pair != null) {
                val tracking = pair.second as TrackingAdListener?
                if (tracking != null) {
                    tracking.listener = listener
                }
            }
            listener.onAdLoaded(slotUnitId)
            return
        }
        // The tracker comes from second, which the kind 5 constructor leaves null.
        val tracking = TrackingAdListener(slotUnitId, listener, second as AdTracker?)
        val ad = MaxAppOpenAd(slotUnitId, context)
        // The listener receives the slot ids, the holder, the ad and the tracking listener, so
        // load results can be matched back to this slot.
        ad.setListener(m1_2(slotUnitId, this, slotId, ad, tracking, 2))
        ad.loadAd()
    }

    fun hasEmojiGlyph(text: CharSequence, start: Int, end: Int, info: EmojiInfo): Boolean {
        // The low two bits of flags cache the glyph test: 0 means not checked, 2 means the glyph
        // exists and 1 means it does not. Bit 4 is preserved.
        if ((info.flags and 3) == 0) {
            val checker = third as GlyphChecker
            val item = info.metadataItem()
            val offset = item.a(8)
            if (offset != 0) {
                (item.d as ByteBuffer).getShort(offset + item.a)
            }
            // A per-thread StringBuilder, cleared before each use, holds the candidate text
            // without allocating a new builder on every call.
            val builders = GlyphChecker.STRING_BUILDER
            if (builders.get() == null) {
                builders.set(StringBuilder())
            }
            val builder = builders.get() as StringBuilder
            builder.setLength(0)
            for (i in start until end) {
                builder.append(text[i])
            }
            val paint = checker.paint
            val candidate = builder.toString()
            PaintHelper.STATE
            val hasGlyph = GlyphSupport.hasGlyph(paint, candidate)
            val keptFlags = info.flags and 4
            // For example, flags 4 with a glyph present becomes 6, so this call and every later
            // one return true without repeating the paint test.
            info.flags = if (hasGlyph) keptFlags or 2 else keptFlags or 1
        }
        return (info.flags and 3) == 2
    }

    fun inflateAsync(resId: Int, callback: InflateCallback?) {
        val thread = third as InflateThread
        // Pooled requests are reused when available. A new one is allocated only when the pool is
        // empty.
        var request = thread.requestPool.a() as InflateRequest?
        if (request == null) {
            request = InflateRequest()
        }
        request.inflater = this
        request.resId = resId
        request.callback = callback
        try {
            // An interrupt while enqueuing is rethrown unchecked, so callers see a
            // RuntimeException instead of InterruptedException.
            thread.queue.put(request)
        } catch (e: InterruptedException) {
            throw RuntimeException("Failed to enqueue async inflate request", e)
        }
    }

    fun notifyAdClosed(unitId: String) {
        // Both branches forward the close to the listener in second using the slot id from first.
        // A null listener makes the call a no-op.
        when (kind) {
            17 -> {
                val listener = second as AdListener?
                listener?.onAdClosed((first as Slot).slotId)
            }
            else -> {
                val listener = second as AdListener?
                listener?.onAdClosed((first as Slot).slotId)
            }
        }
    }

    override fun toString(): String = when (kind) {
        // Prints four values of the frame held by kind 14. Other kinds use Object.toString.
        14 -> "${(first as l_2).b}, ${(first as l_2).c}, ${(first as l_2).d}, ${(first as l_2).e}"
        else -> super.toString()
    }

    fun notifyAdClicked(unitId: String) {
        when (kind) {
            17 -> {
                val listener = second as AdListener?
                listener?.onAdClicked((first as Slot).slotId)
            }
            else -> {
                val listener = second as AdListener?
                listener?.onAdClicked((first as Slot).slotId)
            }
        }
    }

    fun notifyLoadResult(unitId: String) {
        // Whether loading succeeded is decided by asking the loader in third about the slot id,
        // not by the unit id passed in.
        when (kind) {
            17 -> {
                val slot = first as Slot
                val slotId = slot.slotId
                val isReady = (third as LevelledAdLoader).isSlotReady(slotId)
                val listener = second as AdListener?
                if (isReady) {
                    listener?.onAdLoaded(slot.slotId)
                } else {
                    listener?.onAdFailed(slot.slotId)
                }
            }
            else -> {
                val slot = first as Slot
                val slotId = slot.slotId
                val isReady = (third as LevelUnitLoader).canShow(slotId)
                val listener = second as AdListener?
                if (isReady) {
                    listener?.onAdLoaded(slot.slotId)
                } else {
                    listener?.onAdFailed(slot.slotId)
                }
            }
        }
    }

    fun notifyAdLoaded(unitId: String) {
        // Unlike notifyLoadResult, this reports success without consulting any loader.
        when (kind) {
            17 -> {
                val slot = first as Slot
                Objects.toString(slot.slotUnits)
                val listener = second as AdListener?
                listener?.onAdLoaded(slot.slotId)
            }
            else -> {
                val slot = first as Slot
                Objects.toString(slot.slotUnits)
                val listener = second as AdListener?
                listener?.onAdLoaded(slot.slotId)
            }
        }
    }

    fun notifyAdShown(unitId: String) {
        when (kind) {
            17 -> {
                val listener = second as AdListener?
                listener?.onAdShown((first as Slot).slotId)
            }
            else -> {
                val listener = second as AdListener?
                listener?.onAdShown((first as Slot).slotId)
            }
        }
    }

    fun segmentEmoji(
        text: CharSequence,
        start: Int,
        end: Int,
        maxMatches: Int,
        replaceAll: Boolean,
        emitSegment: EmojiCallback,
    ): Any? {
        // A fresh matcher walks the node tree from second for each call, so no matching state
        // carries over between calls.
        val matcher = EmojiMatcher((second as androidx.work.impl.model.i_2).d as EmojiNode)
        var index = start
        // start must index a character of text, because the first code point is read before any
        // bounds check.
        var codePoint = Character.codePointAt(text, index)
        var shouldContinue = true
        var matchedCount = 0
        // Each pass starts a segment at index. The inner loop ends at end, at maxMatches, or when
        // the callback returns false.
        segments@ while (true) {
            val segmentStart = index
            while (index < end && matchedCount < maxMatches && shouldContinue) {
                val children = matcher.node.children
                val child = if (children == null) null else children.get(codePoint) as EmojiNode?
                // 1: no match, restart after the segment start; 2: keep matching; 3: emoji found
                val action: Int
                // When no match is in progress, a code point with no child node is rejected.
                // Otherwise it starts a match at depth 1.
                if (matcher.state != 2) {
                    if (child == null) {
                        matcher.reset()
                        action = 1
                    } else {
                        matcher.state = 2
                        matcher.node = child
                        matcher.depth = 1
                        action = 2
                    }
                } else if (child != null) {
                    matcher.node = child
                    matcher.depth++
                    action = 2
                } else if (codePoint == 65038) {
                    matcher.reset()
                    action = 1
                } else if (codePoint != 65039) {
                    val current = matcher.node
                    if (current.data != null) {
                        if (matcher.depth == 1) {
                            if (!matcher.isSingleAllowed()) {
                                matcher.reset()
                                action = 1
                            } else {
                                matcher.flushNode = matcher.node
                                matcher.reset()
                                action = 3
                            }
                        } else {
                            matcher.flushNode = current
                            matcher.reset()
                            action = 3
                        }
                    } else {
                        matcher.reset()
                        action = 1
                    }
                } else {
                    action = 2
                }
                matcher.lastCodePoint = codePoint
                when (action) {
                    1 -> {
                        // A failed match gives up only the first code point of the segment and
                        // retries from the next one. charCount steps over both halves of a
                        // surrogate pair.
                        index = Character.charCount(Character.codePointAt(text, segmentStart)) + segmentStart
                        if (index < end) {
                            codePoint = Character.codePointAt(text, index)
                        }
                        continue@segments
                    }
                    2 -> {
                        // When index reaches end, codePoint is left unchanged, but the inner loop
                        // stops before reading it.
                        index = Character.charCount(codePoint) + index
                        if (index < end) {
                            codePoint = Character.codePointAt(text, index)
                        }
                    }
                    3 -> {
                        // The emoji covers segmentStart up to index exclusive. The code point that
                        // ended the match is not consumed and is read again as the start of the
                        // next segment.
                        if (!replaceAll && hasEmojiGlyph(text, segmentStart, index, matcher.flushNode.data)) {
                            // With replaceAll false, an emoji that already has a font glyph is
                            // skipped: it is neither reported nor counted.
                            continue@segments
                        }
                        shouldContinue = emitSegment.handle(text, segmentStart, index, matcher.flushNode.data)
                        matchedCount++
                        continue@segments
                    }
                }
            }
            // A match still in progress when the range ends is reported here, under the same data,
            // depth, limit and glyph conditions as inside the loop.
            if (matcher.state == 2 &&
                matcher.node.data != null &&
                (matcher.depth > 1 || matcher.isSingleAllowed()) &&
                matchedCount < maxMatches &&
                shouldContinue &&
                (replaceAll || !hasEmojiGlyph(text, segmentStart, index, matcher.node.data))
            ) {
                emitSegment.handle(text, segmentStart, index, matcher.node.data)
            }
            // The outer loop only exits here, so every path returns the callback's accumulated
            // result.
            return emitSegment.result()
        }
    }

    fun applyFloatLayoutProperty(value: Float, property: Int): Boolean {
        // Ids 303 to 314, except 307, write to a field of the frame in first, which requires kind
        // 14. Ids 315 and 316 are accepted but ignored. 307 and all other ids return false, so the
        // callers go on to their own property ids.
        when (property) {
            303 -> (first as l_2).p = value
            304 -> (first as l_2).k = value
            305 -> (first as l_2).l = value
            306 -> (first as l_2).m = value
            308 -> (first as l_2).h = value
            309 -> (first as l_2).i = value
            310 -> (first as l_2).j = value
            311 -> (first as l_2).n = value
            312 -> (first as l_2).o = value
            313 -> (first as l_2).f = value
            314 -> (first as l_2).g = value
            315, 316 -> {}
            else -> return false
        }
        return true
    }
}
