/*
 * Turns vertical drags on the sheet handle into height changes. ACTION_DOWN records the raw Y and
 * the current height in the controller's shared holders. ACTION_MOVE resizes the sheet within the
 * collapsed and expanded limits, then passes a 0–1 offset to onSlideOffset. ACTION_UP or
 * ACTION_CANCEL snaps the sheet to one end.
 */
package business.detail

import android.view.MotionEvent
import android.view.View
import com.google.android.gms.internal.ads.e_2
import kotlin.jvm.internal.Ref
import kotlin.math.abs

class SheetDragListener(
    val startY: Ref.FloatRef,
    val startHeight: Ref.IntRef,
    val sheet: BottomSheetController,
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                startY.element = event.rawY
                startHeight.element = sheet.bottomSheet.height
                sheet.dragging = true
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!sheet.dragging) return true
                // rawY shrinks as the finger moves up, so upward drags grow the sheet: start
                // height 500, finger from 1200 to 1000 gives 700.
                val delta = startY.element - event.rawY
                val newHeight = (startHeight.element + delta).toInt()
                val clampHeight =
                    newHeight.coerceIn(sheet.collapsedHeight, sheet.measureExpandedHeight())
                val lp = sheet.bottomSheet.layoutParams
                lp.height = clampHeight
                sheet.bottomSheet.layoutParams = lp
                // Position between the two limits, e.g. collapsed 66, expanded 866, height 466
                // gives 400 / 800 = 0.5.
                val offset =
                    (clampHeight - sheet.collapsedHeight).toFloat() /
                        (sheet.measureExpandedHeight() - sheet.collapsedHeight).toFloat()
                offset.coerceIn(0f, 1f).let {
                    // Registered listeners are not supported; any entry fails here.
                    val iterator = sheet.listeners.iterator()
                    if (iterator.hasNext()) throw e_2.g(iterator)
                    sheet.onSlideOffset(it)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!sheet.dragging) return true
                sheet.dragging = false
                // The snap point is a quarter of the way up, e.g. 66 + 800 / 4 = 266, so any
                // height above 266 expands.
                val target = sheet.collapsedHeight + (sheet.measureExpandedHeight() - sheet.collapsedHeight) / 4
                if (sheet.bottomSheet.height > target) sheet.expand(true)
                else sheet.collapse(true)
                // A press that moved less than 10 px overall is also reported as a click, which
                // runs the handle's click listener.
                if (abs(event.rawY - startY.element) < 10) {
                    v.performClick()
                }
            }
            else -> return false
        }
        return true
    }
}
