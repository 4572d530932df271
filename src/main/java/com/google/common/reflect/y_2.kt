// Nothing in the tree constructs com.google.common.reflect.y_2 or calls its static member. R8 merged
// into it copies of library internals: Compose's draw-scope and pointer-input dispatch, WorkManager's
// worker factory, datatransport's upload request, Glide's bitmap decoding and engine keys, AppCompat's
// TintTypedArray, ConstraintLayout's measure/parser helpers, Guava's type variables, an atomic file,
// a location helper and a font-family chain. The whole file is such dead code, so it stays out of the
// build, like the *LibraryCode.kt files.
package com.google.common.reflect

import androidx.work.impl.model.getDrawable
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.v0_2
import androidx.appcompat.widget.q0_2
import androidx.collection.b1_2
import androidx.collection.j0_2
import androidx.collection.n0_2
import androidx.compose.ui.text.font.c0_2
import androidx.compose.ui.text.font.d0_2
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.g0_2
import androidx.lifecycle.j1_2
import appcontext.ContextHolder
import back.Api33BackDelegate
import back.Api34BackDelegate
import back.BackEventListener
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.google.android.datatransport.Priority
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.install.InstallException
import com.google.common.collect.ImmutableList
import compat.ContextColors
import fonts.FontLoader
import helpers.BufferInputStream
import helpers.Buffers
import helpers.Require
import helpers.TrackedInputStream
import image.HeaderParser
import metrics.ScreenDensity
import pointer.PointerEventBatch
import pools.ObjectFactory
import pools.PooledItem
import provider.InstanceProvider
import refs.IndexedRef
import transport.TransportTarget
import upload.UploadPayload
import widgets.LayoutWidget
import widgets.WidgetGroup
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.net.URL
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlin.collections.x0_2
import kotlin.jvm.internal.Lambda

/**
 * Holds an integer kind in a and three untyped slots b, c and d. Each constructor sets the kind
 * and fills the slots, and each method casts the slots to the types its role needs, so a method
 * called on an instance built for another kind fails with ClassCastException. Only equals,
 * hashCode and toString branch on the kind themselves, and they treat kind 0 specially.
 */
class y_2 : androidx.compose.runtime.saveable.f_2, InstanceProvider, OnSuccessListener<Any?> {

    // Selects which of the roles below this instance plays.
    @JvmField
    val a: Int

    /**
     * First slot. Its type depends on the kind: for example the base File for kind 12, a UUID for
     * kind 15 and a LifecycleRegistry for kind 14. Apart from the constructors, only c() reassigns
     * it.
     */
    @JvmField
    var b: Any? = null

    /**
     * Second slot. Besides the constructors, z() writes it with the backend name and c() replaces
     * it with a new spec.
     */
    @JvmField
    var c: Any? = null

    /**
     * Third slot. Besides the constructors, o() fills it lazily with a TypedValue, v() keeps the
     * last posted dispatch here, and y() stores the value for the thread whose id equals a_2.a.
     */
    @JvmField
    var d: Any? = null

    /**
     * Stores only the kind, so b, c and d start null until setters such as z() fill them. d() then
     * checks that c and d were set.
     */
    constructor(marker: Char, kind: Int) {
        this.a = kind
    }

    private fun G() {}

    private fun H() {}

    /**
     * A, B, C and D write canvas, density, layout direction and size into fields c, a, b and d of
     * the a object held in d (kind 6). j, l, q and r read the same four fields back, so a setter
     * followed by its matching getter returns the value just written.
     */
    fun A(canvas: androidx.compose.ui.graphics.v_2) {
        (d as androidx.compose.ui.graphics.drawscope.b_2).a.c = canvas
    }

    fun B(density: ScreenDensity) {
        (d as androidx.compose.ui.graphics.drawscope.b_2).a.a = density
    }

    fun C(layoutDirection: LayoutDirection) {
        (d as androidx.compose.ui.graphics.drawscope.b_2).a.b = layoutDirection
    }

    fun D(size: Long) {
        (d as androidx.compose.ui.graphics.drawscope.b_2).a.d = size
    }

    /**
     * Resizes the container with its minimums zeroed around setWidth and setHeight, then restores
     * them. A stored negative minimum is clamped, so a minWidth of -5 comes back as 0. Finally it
     * lays out the group held in d with the given pass.
     */
    fun E(container: WidgetGroup, pass: Int, width: Int, height: Int) {
        val minWidth = container.minWidth
        val minHeight = container.minHeight
        container.minWidth = 0
        container.minHeight = 0
        container.setWidth(width)
        container.setHeight(height)
        if (minWidth < 0) {
            container.minWidth = 0
        } else {
            container.minWidth = minWidth
        }
        if (minHeight < 0) {
            container.minHeight = 0
        } else {
            container.minHeight = minHeight
        }
        // The group laid out is the one held in d, which need not be the container passed in.
        val root = d as WidgetGroup
        root.pass = pass
        root.layout()
    }

    @Throws(IOException::class)
    fun F(): FileOutputStream {
        // Opens the ".new" sibling for writing (kind 12). If a ".bak" file exists, it is first
        // moved onto the base path, and a base that is a directory is deleted first. A failed
        // delete or rename does not stop the method.
        val newFile = c as File
        val legacyBackup = d as File
        if (legacyBackup.exists()) {
            val baseFile = b as File
            if (baseFile.isDirectory && !baseFile.delete()) {
                baseFile.toString()
            }
            if (!legacyBackup.renameTo(baseFile)) {
                legacyBackup.toString()
                baseFile.toString()
            }
        }
        // A FileNotFoundException here leads to creating the parent directories and retrying the
        // open once. If mkdirs returns false, an IOException is thrown instead.
        try {
            return FileOutputStream(newFile)
        } catch (e: FileNotFoundException) {
            if (!newFile.parentFile.mkdirs()) {
                throw IOException("Failed to create directory for $newFile")
            }
            try {
                return FileOutputStream(newFile)
            } catch (e2: FileNotFoundException) {
                throw IOException("Failed to create new file $newFile", e2)
            }
        }
    }

    /**
     * Removes this registration (kind 5). The list under the key is taken out of the registry's c
     * map and the lambda in d is removed from it. The list is put back only if entries remain, so
     * a key whose last provider goes away disappears from the map.
     */
    override fun I() {
        val registry = b as androidx.compose.runtime.saveable.h
        val valueProviders = registry.c as MutableMap<String, MutableList<Any?>>
        val key = c as String
        val list = valueProviders.remove(key)
        list?.remove(d as Lambda<*>)
        if (list != null && !list.isEmpty()) {
            valueProviders.put(key, list)
        }
    }

    /**
     * Refills the list in b with every child that uses MATCH_CONSTRAINT on either axis. It then
     * flags the container's dependency graph for a rebuild.
     */
    fun J(container: WidgetGroup) {
        val variableWidgets = b as ArrayList<Any?>
        // Cleared first so that repeated calls do not add the same widget twice.
        variableWidgets.clear()
        val childCount = container.children.size
        for (i in 0 until childCount) {
            val widget = container.children.get(i) as LayoutWidget
            val behaviours = widget.dimensionBehaviours
            val horizontal = behaviours[0]
            val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                variableWidgets.add(widget)
            }
        }
        container.dependencyGraph.needsRebuild = true
    }

    /**
     * Takes an instance from the pool in d, or creates one with the factory in b when the pool
     * returns null. A PooledItem has its released flag cleared here, and x() sets it again on
     * return.
     */
    fun a(): Any? {
        var instance = (d as androidx.core.util.e_2<Any>).a()
        if (instance == null) {
            instance = (b as ObjectFactory<*>).create()
            // Level 2 is Log.VERBOSE.
            if (Log.isLoggable("FactoryPools", 2)) {
                instance!!.javaClass.toString()
            }
        }
        if (instance is PooledItem) {
            instance.releaseTracker().released = false
        }
        return instance
    }

    /**
     * Merges the node list into the tree rooted at c, with each node becoming the child of the
     * previous one. While a node matches an existing child of the current parent, that child is
     * reused. From the first mismatch on, new nodes are created and appended. Every node on the
     * path records pointerId and is added to the node set for pointerId in the map in d.
     */
    fun b(nodes: List<*>, prune: Boolean, pointerId: Long) {
        val root = c as androidx.compose.ui.input.pointer.g
        val nodesByPointerId = d as j0_2<Any>
        // Empties the map in place before it is filled again.
        nodesByPointerId.e = 0
        // Unless the map still shares b1_2.a, u.m runs over the control array. Then the byte at
        // position capacity is set to 255. With capacity 10: group is 10 shr 3 = 1, shift is (10
        // and 7) shl 3 = 16, and the mask is 0xFF shl 16.
        val metadata = nodesByPointerId.a
        if (metadata !== b1_2.a) {
            kotlin.collections.u.m(metadata)
            val cleared = nodesByPointerId.a
            val capacity = nodesByPointerId.d
            val group = capacity shr 3
            val groupBits = cleared[group]
            val sentinel = 255L shl ((capacity and 7) shl 3)
            cleared[group] = groupBits and sentinel.inv() or sentinel
        }
        val values = nodesByPointerId.c
        kotlin.collections.u.k(0, nodesByPointerId.d, null, values)
        // f is recomputed from the capacity now that the size e is 0.
        nodesByPointerId.f = b1_2.c(nodesByPointerId.d) - nodesByPointerId.e
        val size = nodes.size
        var parent: androidx.compose.ui.input.pointer.g = root
        // Becomes false at the first node with no matching child. After that, every later node is
        // created fresh without searching for children.
        var merging = true
        for (i in 0 until size) {
            val modifierNode = nodes.get(i) as androidx.compose.ui.p_2
            var node: androidx.compose.ui.input.pointer.f_2? = null
            if (merging) {
                val children = parent.a
                val childCount = children.c
                var match: Any? = null
                if (childCount > 0) {
                    val content = children.a
                    var j = 0
                    do {
                        val candidate = content[j]
                        if ((candidate as androidx.compose.ui.input.pointer.f_2).b == modifierNode) {
                            match = candidate
                            break
                        }
                        j++
                    } while (j < childCount)
                }
                node = match as androidx.compose.ui.input.pointer.f_2?
                if (node != null) {
                    node.h = true
                    node.c.a(pointerId)
                    var pointerNodes = nodesByPointerId.c(pointerId)
                    if (pointerNodes == null) {
                        pointerNodes = n0_2<Any>()
                        nodesByPointerId.g(pointerId, pointerNodes)
                    }
                    (pointerNodes as n0_2<Any>).b(node)
                } else {
                    merging = false
                }
            }
            if (node == null) {
                node = androidx.compose.ui.input.pointer.f_2(modifierNode)
                node.c.a(pointerId)
                var pointerNodes = nodesByPointerId.c(pointerId)
                if (pointerNodes == null) {
                    pointerNodes = n0_2<Any>()
                    nodesByPointerId.g(pointerId, pointerNodes)
                }
                (pointerNodes as n0_2<Any>).b(node)
                // Only newly created nodes are attached to their parent; reused nodes are already
                // its children.
                parent.a.b(node)
            }
            parent = node
        }
        // With prune set, every filled slot of the map is visited. Its pointer id and node set are
        // passed to g on each direct child of the root.
        if (prune) {
            val keys = nodesByPointerId.b
            val entries = nodesByPointerId.c
            val groups = nodesByPointerId.a
            val lastGroup = groups.size - 2
            if (lastGroup >= 0) {
                var i = 0
                while (true) {
                    var slots = groups[i]
                    // Skips groups whose slots are all empty or deleted.
                    if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Every group before the last scans all 8 bytes, and the last group scans
                        // 7. With lastGroup 1: i = 0 gives (-1).inv() ushr 31 = 0, so 8 slots; i =
                        // 1 gives (0).inv() ushr 31 = 1, so 7 slots. A count other than 8
                        // therefore ends the walk.
                        val slotCount = 8 - ((i - lastGroup).inv() ushr 31)
                        for (j in 0 until slotCount) {
                            // Only control bytes below 128, that is with the high bit clear, are
                            // treated as holding an entry. The shift by 8 brings the next byte
                            // down.
                            if ((slots and 0xffL) < 128L) {
                                // Slot index is group times 8 plus position, so group 2, byte 3 is
                                // index 19.
                                val index = (i shl 3) + j
                                val key = keys[index]
                                val pointerNodes = entries[index] as n0_2<Any>
                                val children = root.a
                                val childCount = children.c
                                if (childCount > 0) {
                                    val content = children.a
                                    var k = 0
                                    do {
                                        (content[k] as androidx.compose.ui.input.pointer.f_2).g(key, pointerNodes)
                                        k++
                                    } while (k < childCount)
                                }
                            }
                            slots = slots shr 8
                        }
                        if (slotCount != 8) {
                            return
                        }
                    }
                    if (i == lastGroup) {
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * Builds the request from the current id, spec and tags. If the spec has q set, it rejects the
     * spec when any of the four constraint checks holds or when g is above 0. Afterwards the
     * builder gets a new random UUID and a new spec object built from the old spec's fields. This
     * gives the builder's id and spec slots new objects, separate from the ones handed to the
     * returned request.
     */
    fun c(): androidx.work.q_2 {
        val id = b as UUID
        val workSpec = c as androidx.work.impl.model.p_2
        val tags = d as Set<String>
        val request = androidx.work.q_2(id, workSpec, tags)
        val constraints = (c as androidx.work.impl.model.p_2).j
        val hasContentConstraints = constraints.a() || constraints.d || constraints.b || constraints.c
        val spec = c as androidx.work.impl.model.p_2
        if (spec.q) {
            if (hasContentConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (spec.g > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        val newId = UUID.randomUUID()
        b = newId
        val newIdString = newId.toString()
        val other = c as androidx.work.impl.model.p_2
        val workerClassName = other.c
        val state = other.b
        androidx.work.f_2.b
        val input = androidx.work.f_2(other.e)
        val output = androidx.work.f_2(other.f)
        androidx.work.d_2.i
        val copiedConstraints = androidx.work.d_2(other.j)
        c = androidx.work.impl.model.p_2(
            newIdString, state, workerClassName, other.d, input, output, other.g, other.h_3, other.i,
            copiedConstraints, other.k, other.l, other.m, other.n, other.o, other.p, other.q, other.r, other.s,
            other.u, other.v, other.w, 524288
        )
        return request
    }

    /**
     * Collects the names of the required fields still null, c as backendName and d as priority. If
     * any are missing it throws; with both null the message is "Missing required properties:
     * backendName priority". b may stay null.
     */
    fun d(): TransportTarget {
        var missing: String
        if (c == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (d == null) {
            missing = missing + " priority"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return TransportTarget(c as String, b as ByteArray?, d as Priority)
    }

    /**
     * Decodes according to the kind. Kind 21 wraps a rewound copy of the ByteBuffer in a stream.
     * Kind 22 resets its buffered stream first. Any other kind decodes from the file descriptor
     * obtained from the rewinder in d.
     */
    fun e(options: BitmapFactory.Options?): Bitmap? {
        when (a) {
            21 -> {
                val buffer = Buffers.rewound(b as ByteBuffer)
                return BitmapFactory.decodeStream(BufferInputStream(buffer), null, options)
            }
            22 -> {
                val stream = (b as com.bumptech.glide.load.data.i_2).b as com.bumptech.glide.load.resource.bitmap.y_2
                // InputStream.reset returns to the last mark, so the decode starts where an
                // earlier p() call started reading.
                stream.reset()
                return BitmapFactory.decodeStream(stream, null, options)
            }
            else -> return BitmapFactory.decodeFileDescriptor(
                (d as com.bumptech.glide.load.data.i_2).e().fileDescriptor,
                null,
                options
            )
        }
    }

    /**
     * Kind 0 only. When w_2.a is true, only a proxy whose handler is a z_2 can be equal, and name,
     * declaration and bounds must all match. Otherwise, any TypeVariable with the same name and
     * declaration is equal, whatever its bounds.
     */
    override fun equals(other: Any?): Boolean {
        when (a) {
            0 -> {
                val proxyEquality = w_2.a
                val declaration = b as GenericDeclaration
                val name = c as String
                if (proxyEquality) {
                    if (other != null && Proxy.isProxyClass(other.javaClass)
                        && Proxy.getInvocationHandler(other) is z_2
                    ) {
                        val impl = (Proxy.getInvocationHandler(other) as z_2).a
                        if (name == impl.c as String && declaration == impl.b as GenericDeclaration
                            && (d as ImmutableList<*>) == impl.d as ImmutableList<*>
                        ) {
                            return true
                        }
                    }
                } else if (other is TypeVariable<*>) {
                    if (name == other.name && declaration == other.genericDeclaration) {
                        return true
                    }
                }
                return false
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Lets the root in c handle the changes first. Only when that returns true do the children get
     * a pass through f and then a pass through e, after which root.b runs. The result is true if
     * any child returned true in either pass.
     */
    fun f(event: PointerEventBatch, isInBounds: Boolean): Boolean {
        val root = c as androidx.compose.ui.input.pointer.g
        if (root.a(event.changes, b as androidx.compose.ui.layout.q_2, event, isInBounds)) {
            val children = root.a
            val childCount = children.c
            var mainPassHit: Boolean
            if (childCount > 0) {
                val content = children.a
                var i = 0
                mainPassHit = false
                do {
                    // The call sits left of || so that every child is dispatched even after an
                    // earlier child returned true.
                    mainPassHit = (content[i] as androidx.compose.ui.input.pointer.f_2).f(event, isInBounds) || mainPassHit
                } while (++i < childCount)
            } else {
                mainPassHit = false
            }
            val finalCount = children.c
            var finalPassHit: Boolean
            if (finalCount > 0) {
                val content = children.a
                var i = 0
                finalPassHit = false
                do {
                    finalPassHit = (content[i] as androidx.compose.ui.input.pointer.f_2).e(event) || finalPassHit
                } while (++i < finalCount)
            } else {
                finalPassHit = false
            }
            // Reached only when the root accepted the event.
            root.b(event)
            if (finalPassHit || mainPassHit) {
                return true
            }
        }
        return false
    }

    /**
     * Ends a write begun by F() without committing it. The stream is synced and closed with
     * IOExceptions ignored, then the ".new" file is deleted. The base file is left untouched.
     */
    fun g(stream: FileOutputStream?) {
        if (stream != null) {
            try {
                stream.fd.sync()
            } catch (e: IOException) {
                // ignored
            }
            try {
                stream.close()
            } catch (e: IOException) {
                // ignored
            }
            val newFile = c as File
            if (!newFile.delete()) {
                Objects.toString(newFile)
            }
        }
    }

    /**
     * An element of type h is looked up by its name, first in the map in c through value() and
     * then in the map in b. A name present in both maps is therefore read from c. An e_2 element
     * returns its f(). Unknown names and any other element give 0f.
     */
    fun h(element: androidx.constraintlayout.core.parser.c_2?): Float {
        if (element is androidx.constraintlayout.core.parser.h) {
            val name = element.b()
            val generators = c as HashMap<String, androidx.constraintlayout.core.state.d_2>
            if (generators.containsKey(name)) {
                return generators.get(name)!!.value()
            }
            val margins = b as HashMap<String, Int>
            if (margins.containsKey(name)) {
                return margins.get(name)!!.toFloat()
            }
        } else if (element is androidx.constraintlayout.core.parser.e_2) {
            return element.f()
        }
        return 0.0f
    }

    /**
     * Kind 0 hashes declaration and name only. Leaving the bounds out keeps the hash consistent
     * with equals, which can match variables whose bounds differ.
     */
    override fun hashCode(): Int {
        when (a) {
            0 -> return (b as GenericDeclaration).hashCode() xor (c as String).hashCode()
            else -> return super.hashCode()
        }
    }

    /**
     * Per-thread read. The thread whose id equals a_2.a reads the plain field d. Any other thread
     * looks its id up in the map held by the AtomicReference in b, and gets null when the id is
     * absent.
     */
    fun i(): Any? {
        val threadId = Thread.currentThread().id
        if (threadId == androidx.compose.runtime.a_2.a) {
            return d
        }
        val map = (b as AtomicReference<*>).get() as androidx.compose.runtime.internal.f_2
        val index = map.a(threadId)
        if (index >= 0) {
            return map.c[index]
        }
        return null
    }

    fun j(): androidx.compose.ui.graphics.v_2 {
        return (d as androidx.compose.ui.graphics.drawscope.b_2).a.c
    }

    /**
     * A nonzero resource id is resolved through ContextColors. The method falls back to
     * TypedArray.getColorStateList when there is no value, the id is 0, or the lookup returns
     * null.
     */
    fun k(index: Int): ColorStateList? {
        val array = c as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                val colorStateList = ContextColors.getColorStateList(b as Context, resourceId)
                if (colorStateList != null) {
                    return colorStateList
                }
            }
        }
        return array.getColorStateList(index)
    }

    fun l(): ScreenDensity {
        return (d as androidx.compose.ui.graphics.drawscope.b_2).a.a
    }

    /**
     * Same order as k(): a nonzero resource id goes through getDrawable with the context in b,
     * otherwise the TypedArray resolves the attribute itself.
     */
    fun m(index: Int): Drawable? {
        val array = c as TypedArray
        if (array.hasValue(index)) {
            val resourceId = array.getResourceId(index, 0)
            if (resourceId != 0) {
                return getDrawable(b as Context, resourceId)
            }
        }
        return array.getDrawable(index)
    }

    /**
     * Unlike m(), this has no TypedArray fallback and returns null when no resource id is set. The
     * lookup runs while holding the lock of the object returned by w_2.a().
     */
    fun n(index: Int): Drawable? {
        if ((c as TypedArray).hasValue(index)) {
            val resourceId = (c as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val drawableManager = androidx.appcompat.widget.w_2.a()
                val context = b as Context
                val drawable = synchronized(drawableManager) {
                    drawableManager.a.d(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * The TypedValue is created once and kept in d for reuse across calls. A restricted context or
     * a zero resource id yields null.
     */
    fun o(index: Int, style: Int, callback: q0_2?): Typeface? {
        val resourceId = (c as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            if (d == null) {
                d = TypedValue()
            }
            val typedValue = d as TypedValue
            FontLoader.typedValueCache
            val context = b as Context
            if (!context.isRestricted) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false)
            }
        }
        return null
    }

    /**
     * Maps the result's b value onto the channel in b. A value of 0 closes the channel with
     * InstallException(-2). A value of 1 sends c_2.d and closes. For 2 or 3 with install status
     * 11, it sends c_2(manager) and closes; otherwise it registers the listener in d and sends
     * c_2(), leaving the channel open. Any other value does nothing.
     */
    override fun onSuccess(result: Any?) {
        val updateInfo = result as com.google.android.play.core.appupdate.a_2
        val availability = updateInfo.b
        val channel = b as kotlinx.coroutines.channels.r_2<Any?>
        if (availability != 0) {
            if (availability != 1) {
                if (availability != 2 && availability != 3) {
                    return
                }
                val installStatus = updateInfo.c
                val manager = c as com.google.android.play.core.appupdate.b_2
                if (installStatus == 11) {
                    (channel as kotlinx.coroutines.channels.SendChannel<Any?>).trySend(com.google.android.play.core.ktx.c_2(manager))
                    (channel as kotlinx.coroutines.channels.h<*>).u(null)
                    return
                }
                val listener = d as com.google.android.play.core.ktx.b_2
                (manager as com.google.android.play.core.appupdate.e_2).b(listener)
                (channel as kotlinx.coroutines.channels.SendChannel<Any?>).trySend(com.google.android.play.core.ktx.c_2())
                return
            }
            (channel as kotlinx.coroutines.channels.SendChannel<Any?>).trySend(com.google.android.play.core.ktx.c_2.d)
            (channel as kotlinx.coroutines.channels.h<*>).u(null)
            return
        }
        val exception = InstallException(-2)
        (channel as kotlinx.coroutines.channels.h<*>).u(exception)
    }

    /**
     * Kinds 21 and 22 ask ImageHeaderParserUtils on a rewound buffer or on the reset stream. Other
     * kinds try each parser on a fresh stream opened from the file descriptor, release it, and
     * return the first type that is not UNKNOWN. If all parsers give UNKNOWN, so does the method.
     */
    @Throws(IOException::class)
    fun p(): ImageType {
        when (a) {
            21 -> {
                val buffer = Buffers.rewound(b as ByteBuffer)
                return com.bumptech.glide.load.ImageHeaderParserUtils.getType(
                    c as List<com.bumptech.glide.load.ImageHeaderParser>, buffer
                )
            }
            22 -> {
                val stream = (b as com.bumptech.glide.load.data.i_2).b as com.bumptech.glide.load.resource.bitmap.y_2
                stream.reset()
                return com.bumptech.glide.load.ImageHeaderParserUtils.getType(
                    d as List<com.bumptech.glide.load.ImageHeaderParser>,
                    stream,
                    c as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
                )
            }
            else -> {
                val rewinder = d as com.bumptech.glide.load.data.i_2
                val arrayPool = b as com.bumptech.glide.load.engine.bitmap_recycle.f_2
                val parsers = c as ArrayList<*>
                val size = parsers.size
                var i = 0
                while (true) {
                    if (i >= size) {
                        return ImageType.UNKNOWN
                    }
                    val parser = parsers.get(i) as HeaderParser
                    var stream: com.bumptech.glide.load.resource.bitmap.y_2? = null
                    val type = try {
                        stream = com.bumptech.glide.load.resource.bitmap.y_2(
                            FileInputStream(rewinder.e().fileDescriptor),
                            arrayPool
                        )
                        parser.getType(stream)
                    } catch (e: Throwable) {
                        // On failure the stream is released and e() is called before the error
                        // propagates, just as after a normal attempt.
                        stream?.release()
                        rewinder.e()
                        throw e
                    }
                    stream!!.release()
                    rewinder.e()
                    if (type != ImageType.UNKNOWN) {
                        return type
                    }
                    i++
                }
            }
        }
    }

    fun q(): LayoutDirection {
        return (d as androidx.compose.ui.graphics.drawscope.b_2).a.b
    }

    fun r(): Long {
        return (d as androidx.compose.ui.graphics.drawscope.b_2).a.d
    }

    /**
     * Walks the chain built by the kind 8 constructor. It returns false only when the family's a
     * is still the object captured in d and no later link returns true. For two unchanged links
     * the result is false; if the second link's family changed, it is true.
     */
    fun s(): Boolean {
        if ((b as c0_2).a === d) {
            val next = c as y_2?
            if (next == null || !next.s()) {
                return false
            }
        }
        return true
    }

    /**
     * Fills the shared measure object in c from the widget's behaviours and size, then calls
     * measurer.b. The chosen size and baseline are copied back to the widget. Returns measure.i,
     * which is cleared before the call.
     */
    fun t(
        measureStrategy: Int,
        widget: LayoutWidget,
        measurer: androidx.constraintlayout.core.widgets.analyzer.c_2
    ): Boolean {
        val behaviours = widget.dimensionBehaviours
        val horizontal = behaviours[0]
        val measure = c as androidx.constraintlayout.core.widgets.analyzer.b_2
        measure.a = horizontal
        measure.b = behaviours[1]
        measure.c = widget.getWidth()
        measure.d = widget.getHeight()
        measure.i = false
        measure.j = measureStrategy
        val matchConstraint = DimensionBehaviour.MATCH_CONSTRAINT
        val horizontalMatch = measure.a == matchConstraint
        val verticalMatch = measure.b == matchConstraint
        val horizontalUseRatio = horizontalMatch && widget.dimensionRatio > 0.0f
        val verticalUseRatio = verticalMatch && widget.dimensionRatio > 0.0f
        val matchDefaults = widget.matchConstraintDefaults
        // A MATCH_CONSTRAINT side with a positive ratio and match default 4 is passed as FIXED.
        // For example, a horizontal MATCH_CONSTRAINT with ratio 1.5 and default 4 is measured as
        // FIXED.
        if (horizontalUseRatio && matchDefaults[0] == 4) {
            measure.a = DimensionBehaviour.FIXED
        }
        if (verticalUseRatio && matchDefaults[1] == 4) {
            measure.b = DimensionBehaviour.FIXED
        }
        measurer.b(widget, measure)
        widget.setWidth(measure.e)
        widget.setHeight(measure.f)
        widget.hasBaseline = measure.h
        widget.setBaselineDistance(measure.g)
        // Reset after use because the same measure object is shared by every call on this
        // instance.
        measure.j = 0
        return measure.i
    }

    /**
     * Kind 0 prints the variable's name alone.
     */
    override fun toString(): String {
        when (a) {
            0 -> return c as String
            else -> return super.toString()
        }
    }

    /**
     * Any dispatch still held in d is run now, on the calling thread. Then the new one is stored
     * and posted at the front of the handler's queue.
     */
    fun v(event: Event) {
        val lastDispatch = d as j1_2?
        lastDispatch?.run()
        val dispatch = j1_2(b as LifecycleRegistry, event)
        d = dispatch
        val handler = c as Handler
        handler.postAtFrontOfQueue(dispatch)
    }

    /**
     * After recycle, the TypedArray in c must not be used, so k, m, n and o must all come before
     * this.
     */
    fun w() {
        (c as TypedArray).recycle()
    }

    /**
     * Returns an instance to the pool in d and yields the pool's c result. A PooledItem is marked
     * released. Unless the resetter's a is 8, the instance is cleared as a MutableList.
     */
    fun x(instance: Any): Boolean {
        if (instance is PooledItem) {
            instance.releaseTracker().released = true
        }
        when ((c as com.google.zxing.datamatrix.encoder.b_2).a) {
            8 -> {
            }
            else -> (instance as MutableList<*>).clear()
        }
        return (d as androidx.core.util.e_2<Any>).c(instance)
    }

    /**
     * Per-thread write matching i(). Other threads write while holding the lock object in c. An
     * existing entry is overwritten in place; otherwise the AtomicReference receives the map
     * returned by b(threadId, value). i() reads without taking the lock.
     */
    fun y(value: Any?) {
        val threadId = Thread.currentThread().id
        if (threadId == androidx.compose.runtime.a_2.a) {
            d = value
            return
        }
        synchronized(c!!) {
            val map = (b as AtomicReference<*>).get() as androidx.compose.runtime.internal.f_2
            val index = map.a(threadId)
            if (index >= 0) {
                map.c[index] = value
                return
            }
            (b as AtomicReference<Any?>).set(map.b(threadId, value))
        }
    }

    /**
     * Rejects null at once, so d() can later report only a name that was never set.
     */
    fun z(backendName: String?) {
        if (backendName == null) {
            throw NullPointerException("Null backendName")
        }
        c = backendName
    }

    /**
     * Builds a new e_2 on each call from the values of the providers in b and c and the context of
     * the ContextHolder reached through d.
     */
    override fun get(): Any {
        val service = (b as InstanceProvider).get()
        val info = (c as InstanceProvider).get() as com.google.android.play.core.appupdate.d_2
        val context = ((d as IndexedRef).target as ContextHolder).context
        return com.google.android.play.core.appupdate.e_2(
            service as com.google.android.play.core.appupdate.k_2,
            info,
            context
        )
    }

    /**
     * Stores the kind and the three values in order: first into b, second into c, third into d.
     */
    constructor(
        first: Any?,
        kind: Int,
        second: Any?,
        third: Any?
    ) {
        this.a = kind
        this.b = first
        this.c = second
        this.d = third
    }

    /**
     * Kind 14. A no-argument Handler uses the calling thread's Looper, so this must be built on a
     * thread that has one. d starts null until v() posts a dispatch.
     */
    constructor(provider: g0_2) {
        this.a = 14
        this.b = LifecycleRegistry(provider)
        this.c = Handler()
    }

    /**
     * Kind 15. It starts with a random id and a spec naming the worker class. The tag set in d
     * holds the class name.
     */
    constructor(workerClass: Class<*>) {
        this.a = 15
        this.b = UUID.randomUUID()
        val workSpecId = (this.b as UUID).toString()
        val workerClassName = workerClass.name
        this.c = androidx.work.impl.model.p_2(
            workSpecId, null, workerClassName, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L,
            false, null, 0, 0L, 0, 0, 8388602
        )
        val names = arrayOf(workerClass.name)
        this.d = x0_2.c(*names)
    }

    /**
     * Kind 7. It keeps the root coordinates for f(), a new root node in c, and the pointer-id map
     * in d used by b().
     */
    constructor(rootCoordinates: androidx.compose.ui.layout.q_2) {
        this.a = 7
        this.b = rootCoordinates
        this.c = androidx.compose.ui.input.pointer.g()
        this.d = j0_2<Any>(10)
    }

    /**
     * Kind 9 gets three WeakHashMaps. Kind 16 puts the same empty list in both b and c. Any other
     * kind gets the AtomicReference and lock object that i() and y() need. d then stays null, so
     * i() on the a_2.a thread returns null until y() sets it.
     */
    constructor(marker: Byte, kind: Int) {
        this.a = kind
        when (kind) {
            9 -> {
                this.b = WeakHashMap<Any, Any>()
                this.c = WeakHashMap<Any, Any>()
                this.d = WeakHashMap<Any, Any>()
            }
            16 -> {
                this.b = Collections.EMPTY_LIST
                this.c = this.b
            }
            else -> {
                this.b = AtomicReference<Any?>(androidx.compose.runtime.internal.g.a)
                this.c = Any()
            }
        }
    }

    /**
     * Kind 29. A delegate is picked by SDK level: 34 and up, exactly 33, or null below 33.
     */
    constructor(listener: BackEventListener, view: View) {
        this.a = 29
        val sdk = Build.VERSION.SDK_INT
        this.b = if (sdk >= 34) {
            Api34BackDelegate()
        } else if (sdk >= 33) {
            Api33BackDelegate()
        } else {
            null
        }
        this.c = listener
        this.d = view
    }

    /**
     * Kind 12. The ".new" and ".bak" siblings share the base path, so "/data/x.xml" pairs with
     * "/data/x.xml.new" and "/data/x.xml.bak".
     */
    constructor(input: File) {
        this.a = 12
        this.b = input
        this.c = File("${input.path}.new")
        this.d = File("${input.path}.bak")
    }

    /**
     * Kind 6. The draw scope in d backs the getters and setters A to D, j, l, q and r.
     */
    constructor(drawScope: androidx.compose.ui.graphics.drawscope.b_2) {
        this.a = 6
        this.d = drawScope
        this.b = IndexedRef(this, 13)
    }

    /**
     * Kind 2. The companion u() builds this from obtainStyledAttributes, and w() must recycle the
     * array when done.
     */
    constructor(context: Context, attributes: TypedArray) {
        this.a = 2
        this.b = context
        this.c = attributes
    }

    constructor(context: Context, locationManager: LocationManager) {
        this.a = 1
        this.d = v0_2(0)
        this.b = context
        this.c = locationManager
    }

    /**
     * Kind 11. The list in b is filled by J(), the measure object in c is reused by t(), and d is
     * the group laid out by E().
     */
    constructor(container: WidgetGroup) {
        this.a = 11
        this.b = ArrayList<Any?>()
        this.c = androidx.constraintlayout.core.widgets.analyzer.b_2()
        this.d = container
    }

    /**
     * Kind 5. I() later removes the lambda in d from the registry's list under the key.
     */
    constructor(
        registry: androidx.compose.runtime.saveable.h,
        key: String,
        valueProvider: Function0<*>
    ) {
        this.a = 5
        this.b = registry
        this.c = key
        this.d = valueProvider as Lambda<*>
    }

    /**
     * Kind 27. a() acquires from the pool and x() releases to it.
     */
    constructor(
        pool: androidx.core.util.e_2<*>,
        factory: ObjectFactory<*>,
        resetter: com.google.zxing.datamatrix.encoder.b_2
    ) {
        this.a = 27
        this.d = pool
        this.b = factory
        this.c = resetter
    }

    /**
     * Kind 22. The arguments are checked before being stored, and the source is wrapped together
     * with the array pool in b, which e() and p() reset before reading.
     */
    constructor(
        source: TrackedInputStream,
        parsers: ArrayList<*>,
        arrayPool: com.bumptech.glide.load.engine.bitmap_recycle.f_2
    ) {
        this.a = 22
        Require.notNull(arrayPool, "Argument must not be null")
        this.c = arrayPool
        Require.notNull(parsers, "Argument must not be null")
        this.d = parsers
        this.b = com.bumptech.glide.load.data.i_2(source, arrayPool)
    }

    /**
     * Kind 8. Captures the family's current a in d so that s() can later detect a change. next
     * links to the rest of the chain.
     */
    constructor(fontFamily: d0_2, next: y_2?) {
        this.a = 8
        this.b = fontFamily
        this.c = next
        this.d = (fontFamily as c0_2).a
    }

    /**
     * Kind 23. The descriptor is wrapped in d, which the else branches of e() and p() read through
     * e().
     */
    constructor(
        descriptor: ParcelFileDescriptor,
        parsers: ArrayList<*>,
        arrayPool: com.bumptech.glide.load.engine.bitmap_recycle.f_2
    ) {
        this.a = 23
        Require.notNull(arrayPool, "Argument must not be null")
        this.b = arrayPool
        Require.notNull(parsers, "Argument must not be null")
        this.c = parsers
        this.d = com.bumptech.glide.load.data.i_2(descriptor)
    }

    /**
     * Kind 0. The bounds are checked by a0_2.b before anything is stored, then copied into an
     * ImmutableList that equals compares in proxy mode.
     */
    constructor(declaration: GenericDeclaration, name: String, bounds: Array<Type>) {
        this.a = 0
        a0_2.b(bounds, "bound for type variable")
        this.b = declaration
        this.c = name
        this.d = ImmutableList.copyOf(bounds)
    }

    constructor(
        engine: com.bumptech.glide.load.engine.n_2,
        callback: com.bumptech.glide.request.h,
        job: com.bumptech.glide.load.engine.r_2<*>
    ) {
        this.a = 20
        this.d = engine
        this.c = callback
        this.b = job
    }

    constructor(url: URL, payload: UploadPayload, key: String?) {
        this.a = 17
        this.b = url
        this.d = payload
        this.c = key
    }

    /**
     * Kind 13. Three arrays of the given length, all entries null.
     */
    constructor(capacity: Int) {
        this.a = 13
        this.b = arrayOfNulls<Array<String>>(capacity)
        this.c = arrayOfNulls<IntArray>(capacity)
        this.d = arrayOfNulls<IntArray>(capacity)
    }

    companion object {
        @JvmField
        var e: y_2? = null

        /**
         * Wraps the attributes obtained with defStyleRes 0 in a kind 2 instance. The caller must
         * call w() on it to recycle the TypedArray.
         */
        @JvmStatic
        fun u(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): y_2 {
            return y_2(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }
    }
}
