// R8 merged these members into app.util.AppHelper; nothing in the tree calls them or subclasses AppHelper.
// They are copies of library internals: Compose's LayoutNode attach check, the platform font-weight
// adjustment and TextView ellipsis offsets from Compose text, and WorkManager's work-spec binding. Kept
// out of the build for reference.
package app.util

import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import kotlin.math.absoluteValue
import androidx.compose.ui.node.d0_2
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import androidx.work.impl.model.i_2
import app.ui.support.ContentInfoWrapper
import numbers.NumberUtils
import textlayout.LayoutDefaults

/**
 * Static helpers reached through the companion object, each reading only its arguments and sharing
 * no state with the others. isNodeAttached tests fields of a d0_2 node. getFontWeightAdjustment
 * derives a reweighted Typeface from the configuration, or returns null when no change applies.
 * The two ellipsis-offset methods measure an ellipsized line in a Layout and return a shift for
 * qualifying lines, or 0 otherwise. bindWorkSpec is left for a subclass to supply, and a volatile
 * field holds one shared ContentInfoWrapper.
 */
abstract class AppHelperLibraryCode {
    /**
     * It has no body, so every concrete subclass must supply one; nothing in the companion calls
     * it.
     */
    abstract fun bindWorkSpec(r: i_2)

    companion object {
        // Returns false whenever node.d is null. Otherwise it returns true when node.A.b is set,
        // or when node.s() returns null, or when node.s() returns a value whose d is null.
        @JvmStatic
        fun isNodeAttached(node: d0_2): Boolean {
            return if ((node.d != null) && (node.s()?.d == null || node.A.b)) {
                true
            } else {
                false
            }
        }

        // A new Typeface is built only on API 31 (S) and later, where
        // Configuration.fontWeightAdjustment exists, and only for a non-null typeface.
        @JvmStatic
        fun getFontWeightAdjustment(
            configuration: Configuration,
            typeface: Typeface?
        ): Typeface? {
            // Int.MAX_VALUE is the platform's undefined value for fontWeightAdjustment. Null means
            // no adjusted typeface is needed, and callers keep their own.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                configuration.fontWeightAdjustment != Int.MAX_VALUE &&
                configuration.fontWeightAdjustment != 0 && typeface != null
            ) {
                // Weight stays within 1..1000. For example 400 + 300 gives 700, and 900 + 300 is
                // clamped to 1000.
                val newWeight = NumberUtils.clamp(typeface.weight + configuration.fontWeightAdjustment, 1, 1000)
                // This overload of Typeface.create replaces only the weight and carries over the
                // italic flag of the source typeface.
                Typeface.create(typeface, newWeight, typeface.isItalic)
            } else {
                null
            }
        }

        @JvmStatic
        fun getEllipsisLeftOffset(layout: Layout, line: Int, paint: Paint): Float {
            val lineLeft = layout.getLineLeft(line)
            val v = LayoutDefaults.instance
            // Applies only to ellipsized left-to-right lines that start left of zero. Every other
            // line gets 0.
            if (layout.getEllipsisCount(line) > 0 &&
                layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
                lineLeft < 0
            ) {
                val lineStart = layout.getLineStart(line)
                // The ellipsis start is relative to the line start, so it is added to lineStart to
                // get a text offset.
                val start = layout.getEllipsisStart(line)
                val horizontal = layout.getPrimaryHorizontal(lineStart + start)
                // Width from the line's left edge to the ellipsis, plus the ellipsis glyph itself.
                // With lineLeft -20, the ellipsis at x 70 and a glyph width of 10, it is 100.
                val ellipsisWidth = horizontal - lineLeft + paint.measureText(
                    "\u2026"
                )

                // Only ALIGN_CENTER takes this branch, which passes the width, the ellipsis width,
                // the divisor 2.0f and the absolute lineLeft to a_2.B. Every other alignment uses
                // the formula below.
                return if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER
                ) {
                    val offset = lineLeft.absoluteValue
                    a_2.B(layout.width, ellipsisWidth, 2.0f, offset)
                } else {
                    // With width 100, ellipsisWidth 100 and lineLeft -20, this returns 0 + 20 =
                    // 20.
                    val offset = lineLeft.absoluteValue

                    (layout.width - ellipsisWidth) + offset
                }
            }
            return 0f
        }

        @JvmStatic
        fun getEllipsisRightOffset(layout: Layout, line: Int, paint: Paint): Float {
            val v = LayoutDefaults.instance
            // Mirror of the left case: ellipsized right-to-left lines whose right edge passes the
            // layout width.
            if (layout.getEllipsisCount(line) > 0 &&
                layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT &&
                layout.width < layout.getLineRight(line)
            ) {
                val lineStart = layout.getLineStart(line)
                val start = layout.getEllipsisStart(line)
                val horizontal = layout.getPrimaryHorizontal(lineStart + start)
                // The span from the ellipsis position to the line's right edge, plus the measured
                // ellipsis glyph.
                val ellipsisWidth = layout.getLineRight(line) - horizontal + paint.measureText(
                    "\u2026"
                )

                return if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER
                ) {
                    // For centered lines, only half of the width left over after the ellipsis span
                    // is subtracted. The result is therefore the uncentered result plus that half.
                    layout.width - layout.getLineRight(line) -
                            ((layout.width.toFloat() - ellipsisWidth) / 2)
                } else {
                    // With width 100, lineRight 120, ellipsis at x 40 and glyph width 10,
                    // ellipsisWidth is 90 and the result is -20 - 10 = -30. Centered lines
                    // subtract half, giving -25.
                    layout.width - layout.getLineRight(line) -
                            (layout.width.toFloat() - ellipsisWidth)
                }
            }
            return 0f
        }

        // @JvmField inside a companion makes this a static field on AppHelperLibraryCode with no
        // accessors. @Volatile makes each write visible to reads on other threads.
        @Volatile
        @JvmField
        var sharedInstance: ContentInfoWrapper? = null

    }
}
