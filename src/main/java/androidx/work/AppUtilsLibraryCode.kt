// R8 merged these members into androidx.work.AppUtils (an app helper holder, not WorkManager's);
// nothing in the tree calls them. They are copies of library internals: Compose's modifier-node
// traversal, constraints and geometry helpers, kotlinx.serialization's serializer lookup, Material's
// TextInputLayout end-icon tint, ExifInterface and emoji2 font-file helpers, AndroidX Transition's
// ViewUtils, androidx.webkit's provider factory and WorkManager's enqueue. Kept out of the build.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.work

import analytics.AnalyticsLogger
import android.app.UiModeManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.location.Geocoder
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.ceilToIntPx
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerHoverIconModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.createConstraints
import androidx.compose.ui.unit.maxAllowedForSize
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.impl.OperationImpl
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.ModelHelpers
import androidx.work.impl.utils.EnqueueRunnable
import business.bean.ControlCenterSection
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.common.reflect.PreviewDialogBinding
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.model.IconSection
import com.lorvotec.shortcut.app.sticker.model.StickerSection
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import com.lorvotec.shortcut.app.wallpaper.fragment.ThemeUnlockFragment
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSection
import com.lorvotec.widget.widgethelper.PhotoWidgetHelper
import remoteconfig.RemoteConfig
import sticker.guide.GuideStickerFragment
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Locale
import kotlin.math.min
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.MapEntrySerializer
import kotlinx.serialization.internal.PairSerializer
import kotlinx.serialization.internal.ReferenceArraySerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.internal.builtinSerializerOrNull
import kotlinx.serialization.internal.compiledSerializerImpl
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.internal.kclass
import kotlinx.serialization.internal.serializerNotRegistered
import kotlinx.serialization.modules.SerializersModule
import app.ui.CustomDialog
import app.ui.PopupBuilder
import transition.TransitionAlphaApi29
import webkit.WebViewLoaderHelper

abstract class AppUtilsLibraryCode { companion object {
        // kind-set bit of traversable modifier nodes
        private const val TRAVERSABLE_MASK = 0x40000
        /**
         * Starts true and only ever goes to false, in setTransitionAlpha or getTransitionAlpha
         * after a NoSuchMethodError; nothing in this class sets it back to true, so the fallback
         * lasts for the rest of the process.
         */
        @JvmField
        var supportsTransitionAlpha: Boolean = true

        /**
         * Reflective handle to View's mViewFlags, filled by the first setTransitionVisibility
         * call; it stays null when that lookup threw, and setTransitionVisibility then does
         * nothing.
         */
        @JvmField
        var viewFlagsField: Field? = null

        /**
         * One-time guard for the lookup above: once true, later calls use viewFlagsField as it
         * stands, null or not, and never look the field up again.
         */
        @JvmField
        var viewFlagsFieldResolved: Boolean = false
        /**
         * Maps the whole content behind uri into memory, read-only, from offset 0 to the channel's
         * size; a zero-length file gives an empty buffer.
         */
        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            return try {
                // Returns null when the resolver gives no descriptor or on any IOException; other
                // exceptions propagate.
                context.contentResolver.openFileDescriptor(uri, "r", null)?.use { pfd ->
                    FileInputStream(pfd.fileDescriptor).use { inputStream ->
                        val channel = inputStream.channel
                        // The mapping stays valid after the channel and descriptor are closed by
                        // use; channel.map throws IllegalArgumentException for files longer than
                        // Int.MAX_VALUE, which is not caught here.
                        channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
                    }
                }
            } catch (_: IOException) {
                // An IOException from opening the descriptor, reading the size or mapping all land
                // here.
                null
            }
        }
        /**
         * Builds a serializer for a generic class from the already resolved serializers of its
         * type arguments, the list serializersForTypes produces in order; for List<String>,
         * serializers is [String serializer] and the result is an ArrayListSerializer around it.
         */
        @JvmStatic
        fun createSerializerForClass(
            rootClass: KClass<Any>, types: List<KType>, serializers: ArrayList<KSerializer<Any?>>
        ): KSerializer<out Any?>? {
            // The when compares KClass values for equality, so only these exact classes match; a
            // user-defined List implementation falls through to the else branch and, not being an
            // array, to the fallback below.
            val serializer: KSerializer<out Any?>? = when (rootClass) {
                // Every branch indexes serializers directly, so it must hold one serializer per
                // type argument in order; too few throws IndexOutOfBoundsException.
                Collection::class, List::class, ArrayList::class -> ArrayListSerializer(serializers[0])
                // Only an exact HashSet gets the hash-set serializer; a declared Set is handled by
                // the linked-set branch below.
                HashSet::class -> HashSetSerializer(serializers[0])
                Set::class, LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
                // Map serializers take the key serializer at index 0 and the value serializer at
                // index 1, so Map<String, Int> needs [String, Int] in that order; swapped entries
                // would bind keys to the value serializer.
                HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
                Map::class, LinkedHashMap::class -> LinkedHashMapSerializer(serializers[0], serializers[1])
                Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
                // Pair and Map.Entry both read two serializers, first component then second.
                Pair::class -> PairSerializer(serializers[0], serializers[1])
                // Triple reads indices 0 to 2, one per component in declaration order.
                Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                else -> if (rootClass.java.isArray) {
                    // For arrays the element class comes from the first type argument; a
                    // classifier that is not a KClass fails this cast.
                    @Suppress("UNCHECKED_CAST")
                    ReferenceArraySerializer(types[0].classifier as KClass<Any>, serializers[0])
                } else {
                    // Null here only means this when has no dedicated branch; the fallback below
                    // still gets a chance.
                    null
                }
            }
            // Classes not listed above fall back to constructSerializerForGivenTypeArgs, which may
            // also return null.
            return serializer ?: rootClass.constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
        }
        /**
         * Tints the end icon with one color picked from iconColors for the combined state of the
         * layout and the icon, so a focused layout with an unpressed icon can pick a focus color;
         * non-stateful lists are handled only by applyIconTintMode.
         */
        @JvmStatic
        fun applyEndIconTint(
            inputLayout: TextInputLayout,
            endIconView: CheckableImageButton,
            iconColors: ColorStateList?
        ) {
            val endIconDrawable = endIconView.drawable
            // Only a stateful color list is resolved here; otherwise the drawable is left
            // untouched.
            if (endIconView.drawable != null && iconColors != null && iconColors.isStateful) {
                val endIconState = inputLayout.drawableState
                val iconViewState = endIconView.drawableState
                // Combined state is the layout's drawable state followed by the icon's own, so the
                // color can react to either.
                val newState = IntArray(endIconState.size + iconViewState.size)
                System.arraycopy(endIconState, 0, newState, 0, endIconState.size)
                System.arraycopy(iconViewState, 0, newState, endIconState.size, iconViewState.size)
                // Falls back to the list's default color when no entry matches the combined state.
                val iconColor = iconColors.getColorForState(newState, iconColors.defaultColor)
                // Mutated before tinting so other drawables loaded from the same resource keep
                // their tint.
                val drawable = endIconDrawable.mutate()
                // valueOf freezes the chosen color into a single-color list, so the tint no longer
                // follows state changes until this method runs again with the new state.
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(iconColor))
                // Set again because mutate may return a different instance than the one the view
                // holds.
                endIconView.setImageDrawable(drawable)
            }
        }
        /**
         * Like applyEndIconTint, but it always mutates an existing drawable, also applies a
         * non-stateful or null list, and can set the tint mode; a null tintMode leaves the
         * drawable's current mode as it was.
         */
        @JvmStatic
        fun applyIconTintMode(
            inputLayout: TextInputLayout,
            endIconView: CheckableImageButton,
            iconColors: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ) {
            // With no drawable every tint step is skipped, and the final comparison sees null on
            // both sides, so the view is left untouched.
            var endIconDrawable = endIconView.drawable
            if (endIconDrawable != null) {
                // Mutated before any branch because every path below changes tint state on it.
                endIconDrawable = endIconDrawable.mutate()
                val endIconState: IntArray
                if (iconColors != null && iconColors.isStateful) {
                    val tmpState = inputLayout.drawableState
                    endIconState = endIconView.drawableState
                    // Layout state first, icon state after; for a layout with 2 state entries and
                    // an icon with 1, iconState has 3 entries, the icon's at index 2.
                    val iconState = IntArray(tmpState.size + endIconState.size)
                    System.arraycopy(tmpState, 0, iconState, 0, tmpState.size)
                    System.arraycopy(
                        endIconState,
                        0,
                        iconState,
                        tmpState.size,
                        endIconState.size
                    )
                    val iconColor = iconColors.getColorForState(iconState, iconColors.defaultColor)
                    DrawableCompat.setTintList(endIconDrawable, ColorStateList.valueOf(iconColor))
                } else {
                    // A non-stateful list is applied as is, and null clears the tint.
                    DrawableCompat.setTintList(endIconDrawable, iconColors)
                }
                if (tintMode != null) {
                    DrawableCompat.setTintMode(endIconDrawable, tintMode)
                }
            }
            // Reset only when mutate returned a different instance, avoiding a redundant image
            // update.
            if (endIconView.drawable != endIconDrawable) {
                endIconView.setImageDrawable(endIconDrawable)
            }
        }
        /**
         * Gets the Android View hosting the compose hierarchy that node belongs to, going from its
         * layout node to that layout's owner.
         */
        @JvmStatic
        fun findAttachedView(node: DelegatableNode): View {
            // Checked first so a detached node fails with this IllegalStateException message from
            // error.
            if (!node.node.isAttached) {
                error("Cannot get View because the Modifier node is not currently attached.")
            }
            // The owner must be a View, or this cast throws ClassCastException.
            return node.requireLayoutNode().requireOwner() as View
        }
        /**
         * Resolves a serializer for type from mod with true as the third argument; a null result
         * goes to serializerNotRegistered on the type's class, which throws, so this never returns
         * null.
         */
        @JvmStatic
        fun serializerOrThrow(mod: SerializersModule, type: KType): KSerializer<Any?> =
            ModelHelpers.serializerByType(mod, type, true) ?: type.kclass().serializerNotRegistered()
        /**
         * Resolves one serializer per type argument, in the same order, giving the list
         * createSerializerForClass indexes; for Map<String, Int> the result is [String serializer,
         * Int serializer].
         */
        @JvmStatic
        fun serializersForTypes(
            mod: SerializersModule,
            typeArguments: List<KType>,
            isSerializer: Boolean
        ): ArrayList<KSerializer<Any?>>? {
            // With isSerializer true a missing serializer throws; otherwise one missing serializer
            // makes the whole result null.
            if (isSerializer) {
                // Sized to the argument count, since exactly one entry is added per type.
                val result = ArrayList<KSerializer<Any?>>(typeArguments.size)
                for (type in typeArguments) {
                    result.add(serializerOrThrow(mod, type))
                }
                return result
            }
            val result = ArrayList<KSerializer<Any?>>(typeArguments.size)
            for (type in typeArguments) {
                // The return inside the elvis exits the whole function on the first miss, so later
                // type arguments are not resolved at all.
                result.add(ModelHelpers.serializerByType(mod, type, false) ?: return null)
            }
            return result
        }
        /**
         * hasOnClickListeners is read at call time, so a later change of click listener is not
         * reflected until this runs again; l is only tested for null and is never attached to the
         * button here.
         */
        @JvmStatic
        fun updateLongClickState(button: CheckableImageButton, l: View.OnLongClickListener?) {
            val hasOnClickListeners = button.hasOnClickListeners()
            // Focusable when either listener exists, but clickable and pressable only with click
            // listeners and long-clickable only with l; accessibility importance follows
            // focusability.
            val clickable = hasOnClickListeners || l != null
            button.isFocusable = clickable
            button.isClickable = hasOnClickListeners
            button.isPressable = hasOnClickListeners
            button.isLongClickable = l != null
            button.importantForAccessibility = if (clickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        /**
         * Always throws; it is declared to return Unit rather than Nothing, so code after a call
         * still counts as reachable to the compiler.
         */
        @JvmStatic
        fun throwIllegalArgument(message: String) {
            throw IllegalArgumentException(message)
        }
        /** Walks up from [node], passing each hover-icon node of the same class to [block] until it returns false. */
        @JvmStatic
        fun traverseHoverIconAncestors(node: PointerHoverIconModifierNode, block: (TraversableNode) -> Boolean) {
            // start is only used for its attached flag and its parent; the node's layout comes
            // from requireLayoutNode.
            val start = node.node
            if (!start.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }
            // The walk starts at the parent of the given node, so the node itself is never passed
            // to block.
            var current: Modifier.Node? = start.parent
            // The owning layout is searched first, from just above node toward its head, then each
            // parent layout from its tail, so nearer ancestors are always offered to block before
            // farther ones.
            var layout: LayoutNode? = node.requireLayoutNode()
            while (layout != null) {
                // The head's aggregate kind set covers the whole chain of this layout, so a clear
                // bit lets the chain be skipped; current is still moved to the parent layout's
                // tail below.
                if ((layout.nodes.head.aggregateChildKindSet and TRAVERSABLE_MASK) != 0) {
                    while (current != null) {
                        // Nodes without the bit in their own kind set are stepped over without
                        // being examined.
                        if ((current.kindSet and TRAVERSABLE_MASK) != 0) {
                            var self: Modifier.Node? = current
                            var branch: MutableVector<Modifier.Node>? = null
                            // Depth-first walk of one modifier node and its delegates; the loop
                            // ends once branch yields no further node.
                            while (self != null) {
                                if (self is TraversableNode) {
                                    var proceed = true
                                    // Only nodes with this exact key and exactly
                                    // PointerHoverIconModifierNode as their class reach block;
                                    // subclasses and other traversable nodes are passed over
                                    // without stopping the walk.
                                    if ("androidx.compose.ui.input.pointer.PointerHoverIcon" == self.traverseKey &&
                                        PointerHoverIconModifierNode::class.java == self.javaClass
                                    ) {
                                        // block's result decides continuation: false stops the
                                        // whole walk at once, true moves on to the next candidate.
                                        proceed = block(self)
                                    }
                                    if (!proceed) {
                                        return
                                    }
                                } else if ((self.kindSet and TRAVERSABLE_MASK) != 0 && self is DelegatingNode) {
                                    // A delegating node with exactly one traversable delegate
                                    // continues inline with that delegate and allocates nothing;
                                    // only a second match creates branch and pushes both so they
                                    // are visited later.
                                    var count = 0
                                    var delegate: Modifier.Node? = self.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and TRAVERSABLE_MASK) != 0) {
                                            count++
                                            if (count == 1) {
                                                self = delegate
                                            } else {
                                                // branch is created lazily with capacity 16. For
                                                // delegates A, B and C that all carry the bit, self
                                                // is A after the first, A and B are pushed and self
                                                // cleared at the second, and C is pushed at the
                                                // third, leaving A, B, C in branch and nothing in
                                                // self.
                                                val vector = branch ?: MutableVector<Modifier.Node>(16).also { branch = it }
                                                if (self != null) {
                                                    vector.add(self)
                                                    self = null
                                                }
                                                vector.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one match, self already points at the delegate
                                    // and must be examined before anything is popped.
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                self = branch.pop()
                            }
                        }
                        // Steps to the previous node of this layout's chain, toward its head; once
                        // past the head, current is null and the outer loop moves to the parent
                        // layout.
                        current = current.parent
                    }
                }
                layout = layout.parent
                // At the root, parent is null, so current becomes null and both loops end;
                // otherwise scanning restarts at the tail of the parent's chain.
                current = layout?.nodes?.tail
            }
        }
        /** Visits the subtree below this node, handing each traversable node of the same key and class to [block]. */
        @JvmStatic
        fun TraversableNode.visitSubtreeIf(block: (TraversableNode) -> TraverseDescendantsAction) {
            // error throws IllegalStateException, so a detached node fails before anything is
            // visited.
            if (!node.isAttached) {
                error("visitSubtreeIf called on an unattached node")
            }
            // Capacity 16 is only a starting size; the vector grows as more child layouts are
            // pushed.
            val stack = MutableVector<Modifier.Node>(16)
            // The receiver itself is never offered to block, because the search begins at its
            // chain child or, failing that, at its child layouts.
            val child: Modifier.Node? = node.child
            // A node at the end of its chain has no modifier child, so the search starts directly
            // from the child layouts.
            if (child == null) {
                stack.addLayoutNodeChildren(node)
            } else {
                stack.add(child)
            }
            // Stack of subtree roots, taken from the end, so child layouts are searched
            // depth-first.
            outer@ while (stack.isNotEmpty()) {
                val subtreeRoot = stack.removeAt(stack.size - 1)
                // A clear aggregate bit skips walking this chain, but the child layouts are still
                // pushed at the end of this iteration, so deeper layouts are still searched.
                if ((subtreeRoot.aggregateChildKindSet and TRAVERSABLE_MASK) != 0) {
                    var current: Modifier.Node? = subtreeRoot
                    while (current != null) {
                        if ((current.kindSet and TRAVERSABLE_MASK) != 0) {
                            var branch: MutableVector<Modifier.Node>? = null
                            var self: Modifier.Node? = current
                            while (self != null) {
                                if (self is TraversableNode) {
                                    val action =
                                        if (this@visitSubtreeIf.traverseKey == self.traverseKey &&
                                            this@visitSubtreeIf.javaClass == self.javaClass
                                        ) {
                                            // block sees only exact matches; every other
                                            // traversable node counts as ContinueTraversal, so
                                            // block cannot stop or prune the search on a node of
                                            // another type.
                                            block(self)
                                        } else {
                                            TraverseDescendantsAction.ContinueTraversal
                                        }
                                    // Cancel leaves the function, discarding everything still on
                                    // the stack and in branch.
                                    if (action == TraverseDescendantsAction.CancelTraversal) {
                                        return
                                    }
                                    // Skipping jumps to the next stack entry before
                                    // addLayoutNodeChildren runs, which drops the rest of this
                                    // chain and every layout below it.
                                    if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                        continue@outer
                                    }
                                } else if ((self.kindSet and TRAVERSABLE_MASK) != 0 && self is DelegatingNode) {
                                    // Same delegate expansion as in the ancestor walks: one
                                    // traversable delegate is followed inline, two or more go
                                    // through branch.
                                    var count = 0
                                    var delegate: Modifier.Node? = self.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and TRAVERSABLE_MASK) != 0) {
                                            count++
                                            if (count == 1) {
                                                self = delegate
                                            } else {
                                                val vector = branch ?: MutableVector<Modifier.Node>(16).also { branch = it }
                                                if (self != null) {
                                                    vector.add(self)
                                                    self = null
                                                }
                                                vector.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                self = branch.pop()
                            }
                        }
                        // Walks toward the tail of the chain, the opposite direction from the
                        // ancestor searches, which follow parent.
                        current = current.child
                    }
                }
                // Reached only when no Skip or Cancel was returned for this chain; its child
                // layouts are pushed here and taken off the stack later.
                stack.addLayoutNodeChildren(subtreeRoot)
            }
        }
        /**
         * Inverse of the unpacking in lerpPackedSize; raw bits keep -0f and NaN bit patterns
         * exactly as they were.
         */
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            // First value in the high 32 bits, second in the low 32; the mask stops a negative bit
            // pattern of val2 from sign-extending over the high half. packFloats(1f, 2f) gives
            // 0x3F80000040000000.
            return ((val1.toRawBits().toLong() shl 32) or (val2.toRawBits().toLong() and 0xFFFFFFFFL))
        }
        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessage: String) {
            // Throws with the given message only when expression is false.
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }
        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes; only negative values throw, with no message.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }
        /**
         * A null is reported as NullPointerException with the caller's message rather than
         * IllegalArgumentException; having no contract, it gives callers no smart cast to non-null
         * afterwards.
         */
        @JvmStatic
        fun checkNotNullWithMessage(o: Any?, errorMessage: String) {
            if (o == null) {
                throw NullPointerException(errorMessage)
            }
        }
        /**
         * Accepts null and swallows only IOException, so a RuntimeException from close still
         * propagates; copyRawResource and copyStream call it from finally blocks so a failed close
         * cannot change their result.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                }
            }
        }
        /**
         * The mapping is fixed: scaleTypeFromExif(3) is FIT_END and scaleTypeFromExif(5) is
         * CENTER_CROP.
         */
        @JvmStatic
        fun scaleTypeFromExif(orientation: Int): ImageView.ScaleType {
            return when (orientation) {
                // 4 and any value outside 0 to 6 map to CENTER.
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }
        /**
         * Copies a raw resource into out and returns copyStream's result: true when all bytes were
         * written, false on an IOException during the copy.
         */
        @JvmStatic
        fun copyRawResource(out: File, resources: Resources, id: Int): Boolean {
            var input: InputStream? = null
            try {
                // The stream is closed in finally even if copyStream throws; a missing resource
                // throws before any file is written.
                input = resources.openRawResource(id)
                return copyStream(input, out)
            } finally {
                // input is still null when openRawResource threw, which closeQuietly accepts.
                closeQuietly(input)
            }
        }
        /**
         * The input stream is not closed here; the caller owns it.
         */
        @JvmStatic
        fun copyStream(input: InputStream, out: File): Boolean {
            // Disk writes are allowed on this thread only for the copy; the previous policy is
            // restored in finally.
            val savedPolicy = StrictMode.allowThreadDiskWrites()
            // Held outside try so finally can close it; it stays null if the constructor threw,
            // which closeQuietly accepts.
            var fos: FileOutputStream? = null
            try {
                // Opened without append, so an existing file is truncated; an IOException leaves
                // whatever was written and returns false.
                fos = FileOutputStream(out, false)
                // read may fill less than the buffer, so only size bytes are written each time; -1
                // marks the end of the stream.
                val buffer = ByteArray(1024)
                var size: Int
                while (input.read(buffer).also { size = it } != -1) {
                    fos.write(buffer, 0, size)
                }
                // Also reached for an empty stream, leaving an empty but created file.
                return true
            } catch (e: IOException) {
                e.message
                return false
            } finally {
                closeQuietly(fos)
                // Restored in finally, so the previous policy comes back on both return paths and
                // when read or write throws something other than IOException.
                StrictMode.setThreadPolicy(savedPolicy)
            }
        }
        /**
         * Approximates the cube root of x with a bit-level guess and two Newton steps instead of
         * calling pow.
         */
        @JvmStatic
        fun fastCbrt(x: Float): Float {
            // bit-level first estimate, refined by two Newton steps
            fun cbrtGuess(x: Float) = Float.fromBits(((x.toRawBits().toLong() and 0x1FFFFFFFFL) / 3).toInt() + 709952852)

            // Each step is the Newton update a - (a - x / a²) / 3; for x = 8 and a = 2 it gives 2
            // - (2 - 2) / 3 = 2, so an exact root stays fixed.
            val a = cbrtGuess(x).let { a -> a - (a - x / (a * a)) * 0.33333334f }
            // Second Newton step, written out like the first; 0.33333334f is the float nearest to
            // one third.
            return a - (a - x / (a * a)) * 0.33333334f
        }
        @JvmStatic
        @get:Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        /**
         * Returns the handler the WebView implementation's support glue creates, found by loading
         * that glue class through the implementation's own class loader and calling its static
         * factory.
         */
        val webViewProviderFactory: InvocationHandler?
            get() {
                val loader =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // On P and later the loader comes from WebViewLoaderHelper; earlier
                        // versions reuse the class loader of the object from WebView.getFactory.
                        WebViewLoaderHelper.getWebViewClassLoader()
                    } else {
                        try {
                            // The static getFactory method is looked up among WebView's declared
                            // methods and made accessible before being called with a null
                            // receiver.
                            val getFactoryMethod: Method = WebView::class.java.getDeclaredMethod("getFactory")
                            getFactoryMethod.isAccessible = true
                            // !! turns a null factory into a NullPointerException, which none of
                            // the catches below handle.
                            getFactoryMethod.invoke(null)!!
                        } catch (e: NoSuchMethodException) {
                            // On this path the reflective exceptions are wrapped in
                            // RuntimeException, while forName, getDeclaredMethod and invoke below
                            // throw them unwrapped, as the @Throws list declares.
                            throw RuntimeException(e)
                        } catch (e: InvocationTargetException) {
                            throw RuntimeException(e)
                        } catch (e: IllegalAccessException) {
                            throw RuntimeException(e)
                        }.javaClass
                            .classLoader
                    }
                // initialize false defers the class's static initializer until
                // createWebViewProviderFactory is invoked.
                val reflectionUtilClass =
                    Class.forName(
                        "org.chromium.support_lib_glue.SupportLibReflectionUtil",
                        false,
                        loader
                    )
                val createProviderFactory: Method =
                    reflectionUtilClass.getDeclaredMethod("createWebViewProviderFactory")
                // invoke with a null receiver works only for a static method; an exception thrown
                // inside it arrives wrapped as InvocationTargetException.
                val o: Any? = createProviderFactory.invoke(null)
                // A null result passes through the cast unchanged.
                return o as InvocationHandler?
            }
        /**
         * Turns the packed constraints in rawPasses and the float rawBlockSizes into packed
         * constraints with zero minimums. The bounded maximum width is kept only when
         * rawLetterSpacing is true or rawPlaceholderDimensions is 2; otherwise the width is
         * unbounded. With max width 300 and rawBlockSizes 400.2, that gives 300 in the first case
         * and 401 in the second.
         */
        @JvmStatic
        fun measureConstraints(
            rawPasses: Long,
            rawLetterSpacing: Boolean,
            rawPlaceholderDimensions: Int,
            rawBlockSizes: Float
        ): Long {
            val constraints = Constraints(rawPasses)
            var maxWidth =
                if ((rawLetterSpacing || rawPlaceholderDimensions == 2) && constraints.hasBoundedWidth) {
                    constraints.maxWidth
                } else {
                    Int.MAX_VALUE
                }
            // When min and max width differ the width is clamped into that range; equal values are
            // kept as they are.
            if (constraints.minWidth != maxWidth) {
                // With min 100 and max 300, rawBlockSizes 50.5 rounds up to 51 and is raised to
                // 100, while 120.3 gives 121.
                maxWidth = rawBlockSizes.ceilToIntPx().coerceIn(constraints.minWidth, maxWidth)
            }
            val maxHeight = constraints.maxHeight
            // widths are capped to 262142 before packing
            val minWidth = min(0, 262142)
            val cappedMaxWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else min(maxWidth, 262142)
            // The height bound is maxAllowedForSize of the capped width, or of minWidth, which is
            // 0, when the width is unbounded.
            val maxAllowedHeight = maxAllowedForSize(if (cappedMaxWidth == Int.MAX_VALUE) minWidth else cappedMaxWidth)
            // A bounded incoming height is lowered to that bound; an unbounded one stays
            // unbounded.
            val cappedMaxHeight = if (maxHeight != Int.MAX_VALUE) min(maxAllowedHeight, maxHeight) else Int.MAX_VALUE
            // min(maxAllowedHeight, 0) is 0 for any non-negative bound, so the minimum height is 0
            // as well; value is the packed Long.
            return createConstraints(minWidth, cappedMaxWidth, min(maxAllowedHeight, 0), cappedMaxHeight).value
        }
        /** Returns the nearest attached ancestor whose traverse key equals [key]. */
        @JvmStatic
        fun findNearestAncestorWithKey(node: DelegatableNode, key: Any?): TraversableNode? {
            val start = node.node
            if (!start.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }
            // Same upward order as traverseHoverIconAncestors, but it stops at the first match
            // instead of asking a callback; a match reached through a delegate is found as well.
            var current: Modifier.Node? = start.parent
            var layout: LayoutNode? = node.requireLayoutNode()
            while (layout != null) {
                if ((layout.nodes.head.aggregateChildKindSet and TRAVERSABLE_MASK) != 0) {
                    while (current != null) {
                        if ((current.kindSet and TRAVERSABLE_MASK) != 0) {
                            var self: Modifier.Node? = current
                            var branch: MutableVector<Modifier.Node>? = null
                            while (self != null) {
                                if (self is TraversableNode) {
                                    // Matches by traverse key alone with ==, so any node class
                                    // with an equal key is returned; the first match walking
                                    // upward wins, and null means none up to the root.
                                    if (key == self.traverseKey) {
                                        return self
                                    }
                                } else if ((self.kindSet and TRAVERSABLE_MASK) != 0 && self is DelegatingNode) {
                                    var count = 0
                                    var delegate: Modifier.Node? = self.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and TRAVERSABLE_MASK) != 0) {
                                            count++
                                            if (count == 1) {
                                                self = delegate
                                            } else {
                                                val vector = branch ?: MutableVector<Modifier.Node>(16).also { branch = it }
                                                if (self != null) {
                                                    vector.add(self)
                                                    self = null
                                                }
                                                vector.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                self = branch.pop()
                            }
                        }
                        current = current.parent
                    }
                }
                layout = layout.parent
                current = layout?.nodes?.tail
            }
            // Reached only once the root layout's chain has been scanned with no match.
            return null
        }
        /** Returns the nearest attached ancestor with the same traverse key and class as [node]. */
        @JvmStatic
        fun findNearestAncestorOfSameType(node: TraversableNode): TraversableNode? {
            val start = node.node
            if (!start.isAttached) {
                throw IllegalStateException("visitAncestors called on an unattached node")
            }
            // For a node with key K, an ancestor with key K but a different class is passed over
            // and the search goes on upward.
            var current: Modifier.Node? = start.parent
            var layout: LayoutNode? = node.requireLayoutNode()
            while (layout != null) {
                if ((layout.nodes.head.aggregateChildKindSet and TRAVERSABLE_MASK) != 0) {
                    while (current != null) {
                        if ((current.kindSet and TRAVERSABLE_MASK) != 0) {
                            var self: Modifier.Node? = current
                            var branch: MutableVector<Modifier.Node>? = null
                            while (self != null) {
                                if (self is TraversableNode) {
                                    // Requires both an equal key and the same runtime class as
                                    // node; node itself is excluded because the walk starts at its
                                    // parent.
                                    if (node.traverseKey == self.traverseKey && node.javaClass == self.javaClass) {
                                        return self
                                    }
                                } else if ((self.kindSet and TRAVERSABLE_MASK) != 0 && self is DelegatingNode) {
                                    var count = 0
                                    var delegate: Modifier.Node? = self.delegate
                                    while (delegate != null) {
                                        if ((delegate.kindSet and TRAVERSABLE_MASK) != 0) {
                                            count++
                                            if (count == 1) {
                                                self = delegate
                                            } else {
                                                val vector = branch ?: MutableVector<Modifier.Node>(16).also { branch = it }
                                                if (self != null) {
                                                    vector.add(self)
                                                    self = null
                                                }
                                                vector.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                self = branch.pop()
                            }
                        }
                        current = current.parent
                    }
                }
                layout = layout.parent
                current = layout?.nodes?.tail
            }
            // Null when no ancestor has the same key and class; an unattached node throws above
            // instead.
            return null
        }
        /**
         * Creates a new, empty, uniquely named file in the app cache for the caller to fill;
         * nothing here writes to it or deletes it.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            // Returns null before trying any name when the context has no cache directory.
            val cacheDir = context.cacheDir ?: return null
            // Process and thread ids keep names apart across callers, as in ".font1234-5678-0".
            val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
            // Tries names suffixed 0 to 99; createNewFile refuses existing files, so a taken name
            // or an IOException just moves to the next one, and null means all were used.
            repeat(100) {
                val file = File(cacheDir, prefix + it)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }
        /**
         * Example: bits 0 gives exponents 0x7f8000007f800000, minus 0x100000001 gives
         * 0x7f7fffff7f7fffff, and after inv and the masks nothing is left, so the result is true;
         * bits 0x7f800000 leave bit 31 set, so the result is false.
         */
        @JvmStatic
        fun isFiniteSize(bits: Long): Boolean {
            // The XOR zeroes the masked bits of a 32-bit half exactly when all of them were set;
            // the next line checks both halves at once for such a zeroed half.
            val exponents = (bits and 0x7f8000007f800000L) xor 0x7f8000007f800000L
            // True only when neither packed half has all masked bits set; the subtraction borrows
            // into a half's top bit only where that half was zero.
            return (exponents.inv() and (exponents - 4294967297L) and -0x7fffffff80000000L) == 0L
        }
        /**
         * The mask clears bit 31 and bit 63, so the comparison ignores the sign of each packed
         * half; isUnspecified is its exact complement.
         */
        @JvmStatic
        fun isSpecified(bits: Long): Boolean = (bits and 0x7fffffff7fffffffL) != 9205357640488583168L
        @JvmStatic
        fun isUnspecified(bits: Long): Boolean = (bits and 0x7fffffff7fffffffL) == 9205357640488583168L
        /**
         * Written as a*(1-t) + b*t so t = 0 gives a and t = 1 gives b; lerpFloat(10f, 20f, 0.25f)
         * is 12.5.
         */
        @JvmStatic
        fun lerpFloat(a: Float, b: Float, t: Float) = a * (1 - t) + b * t
        /**
         * The difference is scaled in Double and rounded before adding start: lerpInt(0.5f, 0, 5)
         * is round(2.5) = 3, and lerpInt(0.5f, 0, -5) is round(-2.5) = -2, since Math.round rounds
         * halves up. The fraction comes first here, unlike lerpFloat.
         */
        @JvmStatic
        fun lerpInt(fraction: Float, start: Int, stop: Int): Int =
            start + Math.round((stop - start).toDouble() * fraction).toInt()
        /**
         * Example: start packing (0f, 10f) and stop packing (100f, 20f) at fraction 0.5 give (50f,
         * 15f), packed the same way; a fraction outside 0 to 1 extrapolates.
         */
        @JvmStatic
        fun lerpPackedSize(start: Long, stop: Long, fraction: Float): Long {
            // Unpacks with the same layout as packFloats: high half is the first value, low half
            // the second, each interpolated on its own.
            val x = lerpFloat(Float.fromBits((start shr 32).toInt()), Float.fromBits((stop shr 32).toInt()), fraction)
            val y = lerpFloat(
                Float.fromBits((start and 0xFFFFFFFFL).toInt()),
                Float.fromBits((stop and 0xFFFFFFFFL).toInt()),
                fraction
            )
            // Repacks exactly as packFloats does.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
        }
    /**
     * Returns right after a successful call, so View.alpha is written only when the flag is
     * already off or the call has just failed.
     */
    open fun setTransitionAlpha(view: View, alpha: Float) {
        // A single NoSuchMethodError clears this shared flag for every later call, so from then on
        // all instances set View.alpha directly and the transition API is never tried again.
        if (supportsTransitionAlpha) {
            try {
                TransitionAlphaApi29.setTransitionAlpha(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                supportsTransitionAlpha = false
            }
        }
        view.alpha = alpha
    }

    /**
     * Writes the visibility straight into View's flags field by reflection and calls no View
     * method, so none of the work setVisibility would do happens here.
     */
    open fun setTransitionVisibility(view: View, visibility: Int) {
        if (!viewFlagsFieldResolved) {
            try {
                // Looked up on View itself by its declared name; when absent, the catch leaves the
                // field null.
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField!!.isAccessible = true
            } catch (e: NoSuchFieldException) {
            }
            // Marked resolved even when the field lookup failed, so the reflective lookup runs at
            // most once; with no field the method then silently does nothing.
            viewFlagsFieldResolved = true
        }
        // Local copy of the shared field for the null check and the writes.
        val field = viewFlagsField
        // Example: flags 0x1F with visibility 0x8; clearing the masked bits gives 0x13, and adding
        // visibility gives 0x1B.
        if (field != null) {
            // An IllegalAccessException is dropped, leaving the flags unchanged.
            try {
                // Visibility is ORed into the flags after the masked bits are cleared, so any bit
                // in visibility outside that mask would also be set in the view's flags.
                val flags = field.getInt(view)
                // replace the visibility bits of the view's flags
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Submits one request: wraps it in a one-element list and a continuation, runs the enqueue
     * step on WorkManager's task thread and returns at once; the OperationImpl given to that step
     * is not returned, so the caller cannot wait on or observe the result.
     */
    open fun enqueue(request: WorkRequest) {
        val requests = Collections.singletonList(request)
        // Throws ClassCastException unless this is a WorkManagerImpl.
        val workManager = this as WorkManagerImpl
        if (requests.isEmpty()) {
            throw IllegalArgumentException("enqueue needs at least one WorkRequest.")
        }
        // Built with KEEP and no name for the single request.
        val continuation = WorkContinuationImpl(workManager, null, ExistingWorkPolicy.KEEP, requests)
        // Only a continuation not yet enqueued is handed to the task thread.
        if (!continuation.isEnqueued) {
            val runnable = EnqueueRunnable(continuation, OperationImpl())
            // Runs asynchronously on the task thread, so the work may not yet be recorded when
            // enqueue returns.
            workManager.workTaskExecutor.executeOnTaskThread(runnable)
        } else {
            // already enqueued
            Logger.get()
            TextUtils.join(", ", continuation.ids)
        }
    }

    /**
     * Mirrors setTransitionAlpha's try-then-fallback order, so while the flag holds, a value
     * written by one method is read back by the other through the same path.
     */
    open fun getTransitionAlpha(view: View): Float {
        // Shares the one-way flag with setTransitionAlpha: a failure in either method turns both
        // to the plain View.alpha path.
        if (supportsTransitionAlpha) {
            try {
                return TransitionAlphaApi29.getTransitionAlpha(view)
            } catch (e: NoSuchMethodError) {
                supportsTransitionAlpha = false
            }
        }
        return view.alpha
    }
} }
// continuation lines of serializerOrThrow and lerpInt, and serializerOrNull
/*
            ModelHelpers.serializerByType(mod, type, true) ?: type.kclass().serializerNotRegistered()

        @JvmStatic
        fun KClass<*>.serializerOrNull(): KSerializer<*>? =
            compiledSerializerImpl() ?: builtinSerializerOrNull()


            start + Math.round((stop - start).toDouble() * fraction).toInt()

*/
