/*
 * Spaces the detail grid's items evenly.
 */
package business.detail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalrara.controlcenter.tool.DimensionUtils

/** Leaves [spacing] px (5 dp by default) around every item of the detail grid. */
class SpacingItemDecoration(private val spacing: Int = DimensionUtils.dpToPx(5)) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets of neighbours add up: adjacent items sit 2 × spacing apart, 10 dp by default,
        // while the grid's edge gets one spacing.
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
