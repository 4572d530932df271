// R8 merged these members into com.tiktok.appevents.a_2 (an app helper holder, not the TikTok SDK);
// nothing in the tree calls them. They are copies of library internals: ConstraintLayout's CurveFit
// base (the abstract members and p), ResourcesCompat's font callback (G, H), kotlinx.serialization's
// Json builder and KClass helpers, ExifInterface stream copies, emoji2's font request, androidx.core's
// focus finder geometry, Compose runtime/text/node helpers, and view-visibility one-liners. Kept out
// of the build for reference.
package com.tiktok.appevents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.activity.s_2
import androidx.compose.runtime.c_2
import androidx.compose.runtime.changelist.i0
import androidx.compose.ui.graphics.vector.e_2
import androidx.compose.ui.node.w_2
import androidx.compose.ui.text.d0_2
import androidx.compose.ui.text.j0_2
import androidx.constraintlayout.compose.y_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.r0_2
import androidx.core.widget.k_2
import androidx.fragment.app.f1_2
import androidx.fragment.app.j1_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.m1_2
import androidx.work.AppUtils
import com.android.billingclient.api.i_2
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.guide.GuideWidgetActivity
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.widget.dialog.BaseDialogFragment
import contentcompat.ContextColors
import curvefit.ConstantCurveFit
import curvefit.LinearCurveFit
import curvefit.MonotonicCurveFit
import drawablecompat.DrawableTint
import emojiconfig.SignatureHelper
import emojifont.Api28SignatureHelper
import emojifont.FontRequestConfig
import emojifont.FontRequestLoader
import exif.ByteOrderedInputStream
import exif.ByteOrderedOutputStream
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import kotlinx.serialization.json.f_2
import kotlinx.serialization.json.n_2
import adsdk.AdManager as SharedManager
import statusbar.StatusBarStyler

/**
 * An abstract holder whose companion exposes unrelated static helpers that keep no state between
 * calls; the abstract members at the end must be supplied by any concrete subclass.
 */
abstract class a_2LibraryCode { companion object {
        // Builds a Json instance from the default configuration and the given builder action.
        @JvmStatic
        fun a(builderAction: f_2.() -> Unit): n_2 {
            val defaultJson = kotlinx.serialization.json.b_2.d
            // A fresh f_2 is filled from defaultJson.a and defaultJson.b before builderAction
            // runs, so the action starts from those values and changes only what it assigns.
            val builder = f_2()
            val defaultConfiguration = defaultJson.a
            with(builder) {
                // The builder's b, c and d receive the configuration's d, b and c; the constructor
                // call below reads the builder back as a, c, d, b, e, so an action that changes
                // nothing passes conf.a, conf.b, conf.c, conf.d and conf.e in that order.
                a = defaultConfiguration.a
                b = defaultConfiguration.d
                c = defaultConfiguration.b
                d = defaultConfiguration.c
                e = defaultConfiguration.e
            }
            val defaultIndent = builder.e
            with(builder) {
                f = defaultConfiguration.f
                g = defaultConfiguration.g
                h = defaultJson.b
            }
            builderAction(builder)
            if (defaultIndent != "    ") {
                throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
            }

            val classDiscriminator = builder.f
            val conf = kotlinx.serialization.json.h(builder.a, builder.c, builder.d, builder.b, builder.e, classDiscriminator, builder.g)
            // builder.h still holds defaultJson.b here unless builderAction replaced it.
            val module = builder.h
            // format exists before the module checks but is returned only when none of them
            // throws, so a rejected module never yields an instance.
            val format = n_2(conf, module)
            // With the empty module, the subclass checks below are skipped.
            if (module != kotlinx.serialization.modules.b_2.a) {
                // ctx is built from classDiscriminator, and its b field is what each subclass
                // element name is compared with further down.
                val ctx = i_2(classDiscriminator, 3)
                for (entry in (module.b as Map<*, *>).entries) {
                    if (entry.value == null) {
                        throw ClassCastException()
                    }
                }
                // module.c is read as a map of maps whose inner entries pair a subclass KClass
                // with its serializer; every such pair passes through both kind checks and the
                // name check.
                for (entry in (module.c as Map<*, *>).entries) {
                    for (subEntry in (entry.value as Map<*, *>).entries) {
                        val actualClass = subEntry.key as KClass<*>
                        val serializer = subEntry.value as kotlinx.serialization.c_2
                        val descriptor = serializer.descriptor
                        val kind = descriptor.kind
                        // Subclasses that are abstract or polymorphic themselves are rejected.
                        // They must be registered as base classes instead.
                        if (kind is kotlinx.serialization.descriptors.d_2 || kind == kotlinx.serialization.descriptors.j_2.b) {
                            throw IllegalArgumentException("Serializer for " + actualClass.simpleName
                                    + " can't be registered as a subclass for polymorphic serialization because its kind "
                                    + kind
                                    + " is not concrete. To work with multiple hierarchies, register it as a base class.")
                        }
                        if (kind == kotlinx.serialization.descriptors.l_2.c || kind == kotlinx.serialization.descriptors.l_2.d
                                || kind is kotlinx.serialization.descriptors.f_2
                                || kind is kotlinx.serialization.descriptors.k_2) {
                            throw IllegalArgumentException("Serializer for " + actualClass.simpleName + " of kind " + kind
                                    + " cannot be serialized polymorphically with class discriminator.")
                        }
                        // Every index from 0 until elementsCount is checked, so a descriptor with
                        // no elements passes without any comparison.
                        val elementsCount = descriptor.d()
                        // No subclass property may share its name with the class discriminator, or
                        // the JSON would hold two fields with one key.
                        for (index in 0 until elementsCount) {
                            val elementName = descriptor.e(index)
                            if (elementName == ctx.b) {
                                throw IllegalArgumentException("Polymorphic serializer for " + actualClass + " has property '" + elementName
                                        + "' that conflicts with JSON class discriminator. You can either change class discriminator in JsonConfiguration, rename property with @SerialName annotation or fall back to array polymorphism")
                            }
                        }
                    }
                }
                for (entry in (module.d as Map<*, *>).entries) {
                    val defaultSerializerProvider = entry.value as Function1<*, *>
                }
                for (entry in (module.f as Map<*, *>).entries) {
                    val defaultDeserializerProvider = entry.value as Function1<*, *>
                }
            }
            return format
        }
        // Packs two floats into one long, the first in the high 32 bits.
        @JvmStatic
        fun b(val1: Float, val2: Float): Long {
            // floatToRawIntBits keeps NaN bit patterns as they are, so the packed halves hold the
            // exact bits of each float.
            val v1 = java.lang.Float.floatToRawIntBits(val1).toLong()
            val v2 = java.lang.Float.floatToRawIntBits(val2).toLong()
            // The mask keeps the sign extension of a negative val2 out of the high half. b(1f, 2f)
            // gives 0x3F80000040000000.
            return v1 shl 32 or (v2 and 0xFFFFFFFFL)
        }
        @JvmStatic
        fun View.N() {
            // 0 is View.VISIBLE.
            visibility = 0
        }
        @JvmStatic
        fun View.P(visible: Boolean) {
            // Hiding uses GONE rather than INVISIBLE.
            visibility = if (visible) 
                0
            else 
                8
        }
        /**
         * O has the same body as N; both set the view VISIBLE.
         */
        @JvmStatic
        fun View.O() {
            visibility = 0
        }
        /**
         * 8 is View.GONE, so the view also gives up its layout space, unlike INVISIBLE.
         */
        @JvmStatic
        fun View.z() {
            visibility = 8
        }
        /**
         * Closes a possibly null Closeable: null does nothing, a RuntimeException from close
         * propagates unchanged, and any other exception, such as IOException, is swallowed.
         */
        @JvmStatic
        fun Closeable?.k() {
            if (this != null) {
                try {
                    close()
                } catch (e: RuntimeException) {
                    throw e
                } catch (ignored: Exception) {
                }

            }
        }
        /**
         * Widening keeps each sign, so intArrayOf(1, -2) becomes longArrayOf(1, -2); a null
         * receiver fails both type tests and gives null.
         */
        @JvmStatic
        fun Serializable?.l(): LongArray? {
            if (this is IntArray) {
                // IntArray is widened into a new array, while LongArray is returned as the same
                // instance. Any other type gives null.
                return LongArray(size) { this[it].toLong() }
            } else if (this is LongArray) {
                return this
            }
            return null
        }
        @JvmStatic
        @Throws(IOException::class)
        fun ByteOrderedInputStream.m(out: ByteOrderedOutputStream, bytes: Int) {
            // One 8192-byte buffer serves every chunk, and each read asks for at most the bytes
            // still owed, so the loop never reads past the requested amount.
            val buffer = ByteArray(8192)
            var remainingBytes = bytes
            while (remainingBytes > 0) {
                val maxLen = min(remainingBytes, 8192)
                val count = read(buffer, 0, maxLen)
                // A short read, including -1 at end of stream, aborts with IOException, and bytes
                // already written are not undone. For example, 10000 bytes are copied as chunks of
                // 8192 and 1808. Zero or negative counts copy nothing.
                if (count != maxLen) 
                    throw IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.")
                remainingBytes -= count
                // The write follows the length check, so only complete chunks reach out; a chunk
                // that came up short is dropped along with the exception.
                out.write(buffer, 0, count)
            }
        }
        @JvmStatic
        @Throws(IOException::class)
        fun InputStream.n(out: OutputStream) {
            // The same 8192-byte buffer is refilled on each pass, and only the count actually read
            // is written, so a short final read copies no stale bytes.
            val buffer = ByteArray(8192)
            while (true) {
                // Copies until end of stream. Neither stream is closed here.
                val count = read(buffer)
                if (count == -1) 
                    break
                out.write(buffer, 0, count)
            }
        }
        // Looks up a system emoji font provider and builds a font request config for it.
        @JvmStatic
        fun o(context: Context): FontRequestConfig? {
            // Release 28 and later get Api28SignatureHelper, earlier releases SignatureHelper; the
            // chosen one supplies the provider package's signatures below.
            val strategy = if (Build.VERSION.SDK_INT >= 28) 
                Api28SignatureHelper()
            else 
                SignatureHelper()
            val packageManager = context.packageManager
            AppUtils.checkNotNullWithMessage(packageManager, "Package manager required to locate emoji font provider")
            // Only providers from system apps (ApplicationInfo.FLAG_SYSTEM, bit 1) are accepted,
            // and the first match wins.
            val providerInfo = packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0).asSequence().mapNotNull(ResolveInfo::providerInfo).firstOrNull({ it.applicationInfo != null && (it.applicationInfo.flags and 1) == 1 }) 
            var config: m1_2? = null
            if (providerInfo != null) {
                try {
                    // A NameNotFoundException from the signature lookup is logged through Log.wtf
                    // and leaves config null, so the result is null just as when no system
                    // provider matched.
                    val signaturesArray = strategy.getSigningSignatures(packageManager, providerInfo.packageName)
                    // Each Signature is turned into its bytes, and the whole list becomes the
                    // single element of the outer list handed to m1_2.
                    val signatures = signaturesArray.map { it.toByteArray() }
                    config = m1_2(providerInfo.authority, providerInfo.packageName, "emojicompat-emoji-font", listOf(signatures))
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                }
            }
            return if (config != null) FontRequestConfig(FontRequestLoader(context, config)) else null
        }
        // Creates a curve fit for the given mode; a single time point always uses the constant fit.
        @JvmStatic
        fun p(interpolation: Int, timePoints: DoubleArray, values: Array<DoubleArray>): a_2 {
            // A single time point is forced to the constant fit, which reads only index 0. Mode 0
            // is monotonic, and every value other than 0 and 2 is linear. values must have at
            // least one row.
            val interpolationMode = if (timePoints.size == 1) 
                2
            else
                interpolation
            return when (interpolationMode) {
                0 -> MonotonicCurveFit(timePoints, values)
                2 -> {
                    val time = timePoints[0]
                    val v1 = values[0]
                    ConstantCurveFit().apply { this.time = time; value = v1 }
                }
                else -> {
                    // dimensions is taken from row 0 alone, and slopeTemp is sized to it.
                    val dimensions = values[0].size
                    LinearCurveFit().apply {
                        slopeTemp = DoubleArray(dimensions)
                        times = timePoints
                        this.values = values
                        if (dimensions > 2) {
                            var previous = 0.0
                            for (index in timePoints.indices) {
                                val current = values[index][0]
                                if (index > 0) 
                                    Math.hypot(current - previous, current - previous)
                                previous = current
                            }
                        }
                    }
                }
            }
        }
        /**
         * Relies on the receiver implementing ClassBasedDeclarationContainer; any other KClass
         * fails the cast with ClassCastException.
         */
        @JvmStatic
        fun <T: kotlin.Any> KClass<out T>.r(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>
        // Like r(), but maps primitive classes to their boxed types.
        @JvmStatic
        fun <T: kotlin.Any> KClass<out T>.s(): Class<T> {
            val jClass = this.r()
            if (!jClass.isPrimitive) 
                return jClass
            // Primitive classes map to their boxed types. For example, r() on Int::class gives
            // int, while this gives java.lang.Integer.
            val boxed: Class<*> = when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }

            // All nine primitive names, void included, are listed, so the else branch is never
            // taken for a primitive class.
            return boxed as Class<T>
        }
        // Returns true if rect1 is a better focus candidate than rect2 when moving from source in the given direction.
        @JvmStatic
        fun e(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
            val aInSourceAxis = f(direction, source, rect1)
            val bInSourceAxis = f(direction, source, rect2)
            // rect1 can win only if it overlaps the source on the perpendicular axis and rect2
            // does not. Any other mix returns false, leaving the choice to other measures.
            return if (bInSourceAxis || !aInSourceAxis) {
                false
            } else {
                val bNotFullyInDirection: Boolean
                // 17, 33, 66 and 130 are the View.FOCUS_LEFT, FOCUS_UP, FOCUS_RIGHT and FOCUS_DOWN
                // constants. Any other value throws.
                when (direction) {
                    17 -> {
                        bNotFullyInDirection = source.left < rect2.right
                    }
                    33 -> {
                        bNotFullyInDirection = source.top < rect2.bottom
                    }
                    66 -> {
                        bNotFullyInDirection = source.right > rect2.left
                    }
                    130 -> {
                        bNotFullyInDirection = source.bottom > rect2.top
                    }
                    else -> {
                        throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    }
                }

                // For example, moving left (17) with source.left 100 and rect2.right 120, rect2 is
                // not wholly left of the source, so rect1 wins outright.
                if (bNotFullyInDirection) {
                    true
                } else {
                    // Reached only when rect2 lies wholly beyond the source edge. Left and right
                    // then always prefer rect1. Up and down prefer rect1 only if its gap is
                    // smaller than rect2's far-edge distance, floored at 1. For example, with
                    // direction 33 (View.FOCUS_UP), source.top 100, rect1.bottom 90 and rect2.top
                    // 50, the comparison is 10 < 50, so the result is true.
                    direction == 17 || direction == 66 || E(direction, source, rect1) < max(1, when (direction) {
                        // These are distances from the source edge to rect2's far edge; only the
                        // 33 and 130 cases are reached, since 17 and 66 already returned true
                        // through the earlier operands of the or.
                        17 -> source.left - rect2.left
                        33 -> source.top - rect2.top
                        66 -> rect2.right - source.right
                        130 -> rect2.bottom - source.bottom
                        else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    })
                }
            }
        }
        // Returns true if dest overlaps source on the axis perpendicular to the direction.
        @JvmStatic
        fun f(direction: Int, source: Rect, dest: Rect): Boolean = when (direction) {
            // Bounds are inclusive, so rects that only share an edge count as overlapping: source
            // top 0 and bottom 10 with dest top 10 and bottom 20 gives true.
            17, 66 -> {
                dest.bottom >= source.top && dest.top <= source.bottom
            }

            33, 130 -> {
                dest.right >= source.left && dest.left <= source.right
            }

            else -> {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
        // Returns true if dest lies in the given direction from source.
        @JvmStatic
        fun C(direction: Int, source: Rect, dest: Rect): Boolean = when (direction) {
            // dest must end left of source's right edge, or source must start at or beyond dest's
            // right, and dest must also start further left; source left 100 and right 200 with
            // dest left 50 and right 150 gives true, while dest left 100 gives false.
            17 -> {
                (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
            }

            33 -> {
                (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
            }

            // Mirror of the left case: dest must start right of source.left, or source must end at
            // or before dest.left, and dest must end further right than source.
            66 -> {
                (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
            }

            130 -> {
                (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
            }

            else -> {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
        // Distance from the source edge to the near edge of testRect in the given direction, never negative.
        @JvmStatic
        fun E(direction: Int, source: Rect, testRect: Rect): Int {
            val gap = when (direction) {
                17 -> {
                    source.left - testRect.right
                }

                33 -> {
                    source.top - testRect.bottom
                }

                66 -> {
                    // For 66 and 130 the subtraction runs from source's far edge to testRect's
                    // near edge, so source.right 100 and testRect.left 130 give 30.
                    testRect.left - source.right
                }

                130 -> {
                    testRect.top - source.bottom
                }

                else -> {
                    throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                }
            }
            // Overlapping rects count as zero gap. With direction 17, source.left 100 and
            // testRect.right 120, the raw gap is -20 and the result is 0.
            return max(0, gap)
        }
        // Distance between the centers of source and dest on the axis perpendicular to the direction.
        @JvmStatic
        fun F(direction: Int, source: Rect, dest: Rect): Int = when (direction) {
            17, 66 -> {
                // Integer halving rounds the center down. For example, top 0 and height 5 give a
                // center of 2.
                val sourceCenter = source.top + source.height() / 2
                val destCenter = dest.top + dest.height() / 2
                Math.abs(sourceCenter - destCenter)
            }

            // Up and down compare horizontal centres: source left 0 and width 10 (centre 5) with
            // dest left 20 and width 4 (centre 22) give 17.
            33, 130 -> {
                val sourceCenter = source.left + source.width() / 2
                val destCenter = dest.left + dest.width() / 2
                Math.abs(sourceCenter - destCenter)
            }

            else -> {
                throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }
        @JvmStatic
        fun w_2.B() {
            androidx.compose.ui.node.k_2.f(this).A()
        }
        // True for finite values.
        @JvmStatic
        fun D(value: Double): Boolean = Math.getExponent(value) <= 1023
        // Converts the bits as an unsigned long to a double.
        @JvmStatic
        fun S(bits: Long): Double = (bits ushr 11).toDouble() * 2048 + (bits and 0x7ffL)
        // Adjusts a text range after another range has been removed.
        @JvmStatic
        fun T(range: Long, other: Long): Long {
            // The two values unpacked from range are worked on as start and end and packed back
            // through d0_2.b at the end; other is only read.
            var start = j0_2.f(range)
            var end = j0_2.e(range)
            // These branches depend on whether the two ranges overlap. With no overlap, only a
            // range ending after other's start is shifted.
            if (j0_2.f(other) < j0_2.e(range) && j0_2.f(range) < j0_2.e(other)) {
                // When j0_2.a(other, range) holds, range collapses to an empty range placed at
                // other's start.
                if (j0_2.a(other, range)) {
                    start = j0_2.f(other)
                    end = start
                } else if (j0_2.a(range, other)) {
                    // Here start is kept and only end moves back by j0_2.d(other).
                    end -= j0_2.d(other)
                } else {
                    val otherStart = j0_2.f(other)
                    // If start is at or beyond other's end, or other begins after start, end is
                    // pulled back to other's start; otherwise start moves to other's start and end
                    // moves back by j0_2.d(other).
                    if (start >= j0_2.e(other) || otherStart > start) {
                        end = j0_2.f(other)
                    } else {
                        start = j0_2.f(other)
                        end -= j0_2.d(other)
                    }
                }
            } else if (end > j0_2.f(other)) {
                // Both ends shift back by the same j0_2.d(other), keeping range's length; for
                // example, with j0_2.d(other) at 3, start 10 and end 15 become 7 and 12.
                start -= j0_2.d(other)
                end -= j0_2.d(other)
            }

            return d0_2.b(start, end)
        }
        @JvmStatic
        fun J(stack: i0, parameter: Int, value: Int) {
            // One bit per parameter marks it as pushed, so each index may be pushed once. Int
            // shifts use only the low 5 bits, so parameter 32 would reuse bit 0.
            val mask = 1 shl parameter
            if (stack.g and mask != 0) 
                c_2.X("Already pushed argument " + stack.h().b(parameter))
            stack.g = stack.g or mask
            // The slot index counts back stack.h().a from stack.d and then forward by parameter;
            // for example, d 10, a 3 and parameter 1 write index 8.
            stack.c[stack.d - stack.h().a + parameter] = value
        }
        @JvmStatic
        fun K(stack: i0, parameter: Int, value: Any?) {
            // The same one-push rule applies, tracked in a separate mask from the int arguments.
            val mask = 1 shl parameter
            if (stack.h and mask != 0) 
                c_2.X("Already pushed argument " + stack.h().c(parameter))
            stack.h = stack.h or mask
            // Object arguments go to stack.e, indexed from stack.f and stack.h().b in the same
            // way, so int and object values never share an array.
            stack.e[stack.f - stack.h().b + parameter] = value
        }
        /**
         * Passes the drawable and the colour int straight to DrawableTint.setTint and adds nothing
         * else.
         */
        @JvmStatic
        fun L(drawable: Drawable, color: Int) {
            DrawableTint.setTint(drawable, color)
        }
}

// abstract members (CurveFit, font callback)
    abstract fun G(code: Int)
    abstract fun H(typeface: Typeface, synchronous: Boolean)
    abstract fun y(): DoubleArray
    abstract fun v(time: Double, position: DoubleArray)
    abstract fun x(time: Double, slope: DoubleArray)
    abstract fun u(time: Double): Double
    abstract fun w(time: Double, position: FloatArray)
}

