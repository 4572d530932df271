// Nothing in the tree references MultiHolder. R8 merged into it copies of library internals
// (AppCompat's action-mode callback wrapper, kotlinx.serialization's class-serializer cache, Retrofit's
// executor callback, Glide's GroupedLinkedMap and array-pool key pools, ViewPager's insets listener,
// CardView's shadow padding, an EditText emoji helper) and app pieces now written elsewhere (the
// item_control_center_component_single binding, GridPositionLayout drag helpers with no caller).
// The whole file is such dead code, so it stays out of the build, like the *LibraryCode.kt files.
package androidx.work.impl.model

import android.database.Cursor
import android.graphics.PointF
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.j0_2
import androidx.appcompat.app.w_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.p0_2
import androidx.core.view.p1_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import business.detail.ComponentUnlockView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.common.reflect.y_2
import com.zalrara.controlcenter.custom.gridPositionLayout.GridPositionLayout
import com.synovik.mediation.model.Slot
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.internal.f1_2
import retrofit2.o0_2

/**
 * Shared holder whose behaviour depends on [kind]; [first] and [second] hold the per-kind state.
 */
class MultiHolder : i.a_2, OnApplyWindowInsetsListener, f1_2, x2.a_2, retrofit2.g, bd.b_2 {

    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Stores both values exactly as passed. Note the parameter order (kind, second, first), which
     * differs from the four-argument constructor's (first, kind, second).
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Only second is set; first stays null, so methods that cast first must not be called on
     * holders built this way.
     */
    constructor(second: Any?, kind: Int) {
        this.kind = kind
        this.second = second
    }

    /**
     * The marker flag is never read. Its only effect is a separate signature with first before
     * kind; inflate uses it to build kind 25 holders.
     */
    constructor(first: Any?, kind: Int, second: Any?, marker: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Builds kind 0. first keeps the database that getDependentWorkIds queries, and second is
     * derived from the same database.
     */
    constructor(database: WorkDatabase_Impl) {
        this.kind = 0
        this.first = database
        this.second = b_2(database, 0)
    }

    /**
     * Builds kind 14 for the cache in c(). first is the compute function run on a cache miss, and
     * the ConcurrentHashMap lets several threads read and fill the cache without a lock.
     */
    constructor(compute: (kotlin.reflect.KClass) -> kotlinx.serialization.c_2?) {
        this.kind = 14
        this.first = compute
        this.second = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Each listed kind gets its own pair of objects, and kind 7 leaves both null. Any kind not
     * listed, including 0, 14 and 25, gets two empty LinkedHashMaps. Kinds 6, 13 and 20 pass the
     * same pool object to both first and the wrapper stored in second.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            4 -> {
                first = androidx.compose.runtime.collection.d_2(arrayOfNulls<Reference<*>>(16))
                second = ReferenceQueue<Any>()
            }
            6 -> {
                val pool = c9.a_2(0)
                first = pool
                second = v3.c_2(pool, 24)
            }
            7 -> {
            }
            8 -> {
                // For kind 8, first is a node built with a null key that get, put, removeLast and
                // toString treat as the fixed head. Each walk stops when it comes back to this
                // node, and second maps each key to its node.
                first = com.bumptech.glide.load.engine.bitmap_recycle.c_2(null)
                second = HashMap<Any?, Any?>()
            }
            9 -> {
                first = Rect()
                second = Rect()
            }
            13 -> {
                val pool = c9.a_2(1)
                first = pool
                second = com.google.common.reflect.g(pool)
            }
            16 -> {
                first = c5.l_2(1000L)
                second = d5.c_2.a(10, com.google.zxing.datamatrix.encoder.b_2(26))
            }
            20 -> {
                val pool = c9.a_2(2)
                first = pool
                second = com.google.common.reflect.g(pool)
            }
            24 -> {
                // For kind 24, first lists bucket names in the order they were first added, and
                // second maps each bucket to its entry list. getOrAddEntryList and
                // getResourceClasses both depend on these two staying in step.
                first = ArrayList<String?>()
                second = HashMap<String?, List<Any?>?>()
            }
            else -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Builds kind 1. It attaches a text watcher to the field and makes the field use one editable
     * factory that is shared process-wide.
     */
    constructor(editText: EditText) {
        this.kind = 1
        this.first = editText
        val watcher = a2.i_2(editText)
        this.second = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked initialisation: the unlocked check skips the lock once the factory
        // exists, and the second check inside the lock makes sure only one thread creates it. If
        // the class lookup fails, the error is swallowed and the factory is still stored.
        if (a2.a_2.b == null) {
            val lock: Any = a2.a_2.a
            synchronized(lock) {
                if (a2.a_2.b == null) {
                    val factory = a2.a_2()
                    try {
                        a2.a_2.c = Class.forName("android.text.DynamicLayout\$ChangeWatcher", false,
                            a2.a_2::class.java.classLoader)
                    } catch (e: Throwable) {
                    }
                    a2.a_2.b = factory
                }
            }
        }
        // Every EditText passed here gets the same shared factory instance.
        editText.setEditableFactory(a2.a_2.b)
    }

    /**
     * Builds kind 11. second is the grid layout used by endDrag, startDrag and invalidateDragArea.
     */
    constructor(layout: GridPositionLayout) {
        this.kind = 11
        this.second = layout
        this.first = PointF(0.0f, 0.0f)
    }

    /**
     * Builds kind 5 for n. The Rect in first is overwritten on every insets pass, so it holds no
     * state between calls.
     */
    constructor(pager: ViewPager) {
        this.kind = 5
        this.second = pager
        this.first = Rect()
    }

    override fun a(mode: i.b_2?, item: MenuItem?): Boolean {
        return (first as i.a_2).a(mode, item)
    }

    /**
     * Reads the sub-decor view from the delegate in second and passes it to p0_2.c, then forwards
     * to the wrapped callback in first.
     */
    override fun b(mode: i.b_2?, menu: j.j_2?): Boolean {
        val subDecor: ViewGroup = (second as j0_2).A
        p0_2.c(subDecor)
        return (first as i.a_2).b(mode, menu)
    }

    /**
     * The cache key is the class returned by r(key), not the KClass itself. On a miss the compute
     * result is wrapped in k_2 even when it is null, so a null result is cached too and the
     * function is not run again for that class.
     */
    override fun c(key: kotlin.reflect.KClass): kotlinx.serialization.c_2? {
        val cache = second as ConcurrentHashMap<Any?, Any?>
        val javaClass = com.tiktok.appevents.a_2.r(key)
        var entry = cache[javaClass]
        if (entry == null) {
            entry = kotlinx.serialization.internal.k_2(
                (first as (kotlin.reflect.KClass) -> kotlinx.serialization.c_2?).invoke(key)
            )
            // If two threads miss at the same time, both compute a result. putIfAbsent keeps
            // whichever was stored first, and both threads return that stored wrapper.
            val previous = cache.putIfAbsent(javaClass, entry)
            if (previous != null) {
                entry = previous
            }
        }
        return (entry as kotlinx.serialization.internal.k_2).a
    }

    override fun d(mode: i.b_2?, menu: j.j_2?): Boolean {
        return (first as i.a_2).d(mode, menu)
    }

    /**
     * Forwards to the wrapped callback first. It then drops any pending callback on the window
     * decor and swaps the animation in delegate.y for a new one that takes delegate.v to alpha 0.
     * Next it reports delegate.u as finished to delegate.n, clears it, and finally calls p0_2.c
     * and L.
     */
    override fun e(mode: i.b_2?) {
        (first as i.a_2).e(mode)
        val delegate = second as j0_2
        if (delegate.w != null) {
            delegate.l.decorView.removeCallbacks(delegate.x)
        }
        if (delegate.v != null) {
            // The animation stored in delegate.y has b() called on it before it is replaced. It is
            // then stored again before its listener is attached.
            val fadeAnim: p1_2? = delegate.y
            fadeAnim?.b()
            val anim: p1_2 = ViewCompat.a(delegate.v)
            anim.a(0.0f)
            delegate.y = anim
            anim.d(w_2(this, 2))
        }
        (delegate.n as androidx.appcompat.app.m_2).onSupportActionModeFinished(delegate.u)
        delegate.u = null
        val subDecor: ViewGroup = delegate.A
        p0_2.c(subDecor)
        delegate.L()
    }

    /**
     * Reports a failure by posting it to the executor held in second, with tag 3, the callback in
     * first and the throwable.
     */
    override fun f(call: retrofit2.d_2?, t: Throwable?) {
        (second as retrofit2.l_2).a.execute(com.vungle.ads.internal.ui.b_2(this, 3, first as retrofit2.g, t))
    }

    /**
     * Reports a response the same way, with tag 2 instead of 3.
     */
    override fun g(call: retrofit2.d_2?, response: o0_2?) {
        (second as retrofit2.l_2).a.execute(com.vungle.ads.internal.ui.b_2(this, 2, first as retrofit2.g, response))
    }

    /**
     * Kind 15 returns first as a plain View. Every other kind casts first to ConstraintLayout,
     * which matches what inflate stores for kind 25.
     */
    override fun getRoot(): View {
        when (kind) {
            15 -> return first as View
            else -> return first as ConstraintLayout
        }
    }

    /**
     * Cancels the drag helper and resets the dragged view's alpha, elevation, translation and
     * visibility. It then clears the dragging flag on the matching child record and relays out,
     * empties and redraws the grid. If anything throws, the layout still relays out its children.
     */
    fun endDrag() {
        val layout = second as GridPositionLayout
        try {
            layout.dragHelper.cancel()
            val draggingView = layout.draggingView
            if (draggingView != null) {
                draggingView.alpha = 1.0f
                draggingView.elevation = 0.0f
                draggingView.translationZ = 0.0f
                draggingView.translationX = 0.0f
                draggingView.translationY = 0.0f
                draggingView.visibility = View.VISIBLE
            }
            // Linear search for the record whose view is the dragged view. With three records and
            // a match on the second, index ends at 1; with no match it becomes -1 and no flag is
            // touched.
            val iterator = layout.childrenLayouts.iterator()
            var index = 0
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1
                    break
                }
                if (iterator.next().view == layout.draggingView) {
                    break
                }
                index++
            }
            if (index != -1) {
                layout.childrenLayouts[index].dragging = false
            }
            layout.relayoutChildren(true)
            layout.dirtyRect.setEmpty()
            layout.invalidate()
        } catch (e: Exception) {
            layout.relayoutChildren(true)
        }
    }

    /**
     * The answer depends on the slot id held in second. Kind 23 asks wc.c_2.a, and every other
     * kind asks yc.d_2.b.
     */
    override fun i(unitId: String): Boolean {
        when (kind) {
            23 -> {
                val slotId = (second as Slot).slotId
                return (first as wc.c_2).a(slotId)
            }
            else -> {
                val slotId = (second as Slot).slotId
                return (first as yc.d_2).b(slotId)
            }
        }
    }

    /**
     * Looks up the group for key, creating it if missing. Either way the group is moved next to
     * head, so a get with no stored values still moves that group. If the group already existed,
     * a() is called on the passed key.
     */
    fun get(key: com.bumptech.glide.load.engine.bitmap_recycle.h): Any? {
        val groups = second as HashMap<Any?, Any?>
        var entry = groups[key] as com.bumptech.glide.load.engine.bitmap_recycle.c_2?
        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.c_2(key)
            groups[key] = entry
        } else {
            key.a()
        }
        // Unlink the entry and move it right after the head.
        val prev = entry.d
        prev.c = entry.c
        entry.c.d = prev
        entry.d = first as com.bumptech.glide.load.engine.bitmap_recycle.c_2
        entry.c = entry.d.c
        entry.c.d = entry
        entry.d.c = entry
        // Values come back last in, first out within a group. After put(k, A) and put(k, B),
        // get(k) returns B, then A, then null.
        val values = entry.b
        val size = values?.size ?: 0
        if (size > 0) {
            return entry.b.removeAt(size - 1)
        }
        return null
    }

    /**
     * Returns every work_spec_id whose dependency row has the given prerequisite_id, keeping null
     * column values as null entries in the list.
     */
    fun getDependentWorkIds(id: String?): ArrayList<String?> {
        val statement = androidx.room.r_2.a(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        if (id == null) {
            statement.m0(1)
        } else {
            statement.r(1, id)
        }
        val database: androidx.room.p_2 = first as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = androidx.room.util.DBUtil.query(database, statement, false, null)
        try {
            // The cursor's row count presizes the list. The finally block closes the cursor and
            // releases the statement even when reading a row throws.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Locked on this holder together with getResourceClasses. A bucket is added to the order list
     * only once. The returned list is the one stored in the map, so adding to it changes what
     * later lookups see.
     */
    @Synchronized
    fun getOrAddEntryList(bucket: String?): List<Any?> {
        if (!(first as ArrayList<String?>).contains(bucket)) {
            (first as ArrayList<String?>).add(bucket)
        }
        var entries = (second as HashMap<String?, List<Any?>?>)[bucket]
        if (entries == null) {
            entries = ArrayList<Any?>()
            (second as HashMap<String?, List<Any?>?>)[bucket] = entries
        }
        return entries
    }

    /**
     * Collects each entry's second class where the entry's first class is assignable from
     * dataClass and resourceClass is assignable from that second class. Results follow bucket
     * insertion order, then entry order. Buckets without a list are skipped, and a class already
     * in the result is not added again.
     */
    @Synchronized
    fun getResourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (bucket in first as ArrayList<String?>) {
            val entries = (second as HashMap<String?, List<Any?>?>)[bucket] ?: continue
            for (entry in entries as List<y4.c_2>) {
                if (entry.a.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.b)
                    && !result.contains(entry.b)) {
                    result.add(entry.b)
                }
            }
        }
        return result
    }

    /**
     * Applies the insets to the pager first and returns that result unchanged if applied.a.n() is
     * true. Otherwise each side starts from the applied value, drops to the smallest value any
     * child returns, and is written back. For example, left 40 with children returning 40 and 0
     * becomes 0.
     */
    override fun n(view: View?, insets: WindowInsetsCompat?): WindowInsetsCompat? {
        val applied = ViewCompat.i(view, insets)
        if (applied.a.n()) {
            return applied
        }
        val rect = first as Rect
        rect.left = applied.b()
        rect.top = applied.d()
        rect.right = applied.c()
        rect.bottom = applied.a()
        val pager: ViewGroup = second as ViewPager
        val childCount = pager.childCount
        for (index in 0 until childCount) {
            val childInsets = ViewCompat.b(pager.getChildAt(index), applied)
            rect.left = Math.min(childInsets.b(), rect.left)
            rect.top = Math.min(childInsets.d(), rect.top)
            rect.right = Math.min(childInsets.c(), rect.right)
            rect.bottom = Math.min(childInsets.a(), rect.bottom)
        }
        return applied.f(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Checks the cache under its own lock. On a miss it feeds the key into a pooled container,
     * hex-encodes the digest, and returns the container to the pool in the finally block. Two
     * threads missing on the same key both compute it and store the same text.
     */
    fun getSafeKey(key: k4.d_2): String? {
        var safeKey: String?
        synchronized(first as c5.l_2) {
            safeKey = (first as c5.l_2).a(key) as String?
        }
        if (safeKey == null) {
            val container = (second as y_2).a() as m4.e_2
            try {
                key.b(container.a)
                val digest = container.a.digest()
                val hexChars = c5.p_2.b
                // hexChars is one shared buffer, so the fill and the String copy must stay inside
                // the lock, or another thread could overwrite it mid-encode.
                synchronized(hexChars) {
                    for (index in digest.indices) {
                        val value = digest[index]
                        val position = index * 2
                        val hexDigits = c5.p_2.a
                        // Each byte becomes two characters, high nibble first. The mask is needed
                        // because bytes are signed: -85 masks to 171, and 171 ushr 4 gives 10,
                        // with a low nibble of 11. Without the mask, the shift of a negative int
                        // would give an index far out of range.
                        hexChars[position] = hexDigits[(value.toInt() and 0xff) ushr 4]
                        hexChars[position + 1] = hexDigits[value.toInt() and 0xf]
                    }
                    safeKey = String(hexChars)
                }
            } finally {
                (second as y_2).x(container)
            }
        }
        synchronized(first as c5.l_2) {
            (first as c5.l_2).d(key, safeKey)
            return safeKey
        }
    }

    /**
     * Redraws the dirty rectangle and the dragged view's bounds, each widened by 10 pixels on
     * every side. For example, a dirty rect of (100, 200, 300, 400) is redrawn as (90, 190, 310,
     * 410).
     */
    fun invalidateDragArea() {
        val layout = second as GridPositionLayout
        if (!layout.dirtyRect.isEmpty) {
            val rect = layout.dirtyRect
            layout.invalidate(rect.left - 10, rect.top - 10, rect.right + 10, rect.bottom + 10)
        }
        val draggingView = layout.draggingView
        if (draggingView != null) {
            layout.invalidate(draggingView.left - 10, draggingView.top - 10, draggingView.right + 10,
                draggingView.bottom + 10)
        }
    }

    /**
     * A new group is linked in just before head, at the end that removeLast reaches first, and is
     * registered in the map. An existing group keeps its place. The value is appended to the
     * group's list, which is created on first use.
     */
    fun put(key: com.bumptech.glide.load.engine.bitmap_recycle.h, value: Any?) {
        val groups = second as HashMap<Any?, Any?>
        var entry = groups[key] as com.bumptech.glide.load.engine.bitmap_recycle.c_2?
        if (entry == null) {
            entry = com.bumptech.glide.load.engine.bitmap_recycle.c_2(key)
            entry.d = entry
            // Link the new entry right before the head, at the tail of the list.
            val head = first as com.bumptech.glide.load.engine.bitmap_recycle.c_2
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            groups[key] = entry
        } else {
            key.a()
        }
        if (entry.b == null) {
            entry.b = ArrayList<Any?>()
        }
        entry.b.add(value)
    }

    /**
     * Starts at head.d and moves through .d, the end opposite to where get places groups,
     * returning the last value of the first group that has one. Groups found empty are unlinked
     * and removed from the map. Reaching head again means nothing is left, so it returns null.
     */
    fun removeLast(): Any? {
        val head = first as com.bumptech.glide.load.engine.bitmap_recycle.c_2
        var last = head.d
        while (true) {
            if (last == head) {
                return null
            }
            var value: Any? = null
            val values = last.b
            val size = values?.size ?: 0
            if (size > 0) {
                value = last.b.removeAt(size - 1)
            }
            if (value != null) {
                return value
            }
            // The entry is empty: unlink it and drop its key.
            val prev = last.d
            prev.c = last.c
            last.c.d = prev
            val groups = second as HashMap<Any?, Any?>
            val key = last.a
            groups.remove(key)
            key.a()
            // The unlinked node still holds its own .d, so the walk carries on to the next group
            // even after removal.
            last = last.d
        }
    }

    /**
     * Stores the shadow insets in cardView.d, then sets the card's padding to shadow plus content
     * padding on each side. A shadow of 4 with content padding of 8 gives 12.
     */
    fun setShadowPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        cardView.d.set(left, top, right, bottom)
        val contentPadding = cardView.c
        CardView.a(cardView, left + contentPadding.left, top + contentPadding.top, right + contentPadding.right,
            bottom + contentPadding.bottom)
    }

    /**
     * Walks from head.c through .c and prints each key with its value count, for example
     * "GroupedLinkedMap( {k1:2}, {k2:0} )". The trailing ", " is removed only when there is at
     * least one entry, so an empty map prints "GroupedLinkedMap(  )".
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = first as com.bumptech.glide.load.engine.bitmap_recycle.c_2
                var current = head.c
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    val values = current.b
                    builder.append(values?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * When a child is being dragged, frees the grid cells it covered and sets the dragging flag on
     * the record whose view is the given view. Exceptions are swallowed, so a failed start leaves
     * the grid as it was.
     */
    fun startDrag(view: FrameLayout?) {
        val layout = second as GridPositionLayout
        try {
            val draggingChild = layout.draggingChild
            if (draggingChild != null) {
                var column = draggingChild.column
                var index = 0
                // Free the grid cells covered by the dragged child; the grid has four columns.
                if (column >= 0 && draggingChild.row >= 0) {
                    val columnEnd = draggingChild.columnSpan + column
                    while (column < columnEnd) {
                        var row = draggingChild.row
                        val rowEnd = draggingChild.rowSpan + row
                        while (row < rowEnd) {
                            // Cells outside the grid are skipped rather than indexed. A child at
                            // column 2 with span 3 frees columns 2 and 3, and column 4 is passed
                            // over.
                            if (row < GridPositionLayout.ROW_COUNT && column < 4) {
                                layout.gridLayoutManager.cells[row][column] = false
                            }
                            row++
                        }
                        column++
                    }
                }
                val iterator = layout.childrenLayouts.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1
                        break
                    }
                    if (iterator.next().view == view) {
                        break
                    }
                    index++
                }
                if (index != -1) {
                    layout.childrenLayouts[index].dragging = true
                    return
                }
                return
            }
        } catch (e: Exception) {
            // Failures while preparing the drag are ignored.
        }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): MultiHolder {
            // Inflates without attaching to the parent, then looks up componentView. If it is
            // missing, it throws a NullPointerException naming the resource id. Otherwise it
            // returns a kind 25 holder with the root in first and the component view in second.
            val view = inflater.inflate(R.layout.item_control_center_component_single, group, false)
            val componentView: ComponentUnlockView? = f0.c_2.k(R.id.componentView, view)
            if (componentView == null) {
                val resourceName = view.resources.getResourceName(R.id.componentView)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            return MultiHolder(view as ConstraintLayout, 25, componentView, false)
        }
    }
}
