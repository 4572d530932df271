/*
 * Helpers for editing a four-column GridPositionLayout: hit testing a touch, planning where
 * components go when one is dropped, starting and ending a drag, and the add marks for free cells.
 * GridLayoutArranger works on cell positions from childrenLayouts and returns LayoutPreview moves
 * for the caller to apply. GridDragHelper only changes visuals and the parent's touch
 * interception, and hands the rest to the layout's resetLayout.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.content.Context
import android.graphics.PointF
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R

/** Finds the component under a touch point of a GridPositionLayout with [rows] rows. */
class GridHitTester(val layout: GridPositionLayout, val rows: Int) {

    /** The visible component whose bounds contain ([x], [y]) in the layout's coordinates. */
    fun findAt(x: Float, y: Float): ChildLayoutInfo? = layout.childrenLayouts.lastOrNull {
        // Bounds include translation, so a moved view is hit where it is drawn. Right and bottom
        // edges are excluded, so a point on a shared edge hits one view only. When views overlap,
        // the last entry in childrenLayouts wins.
        val view = it.view
        view.visibility == View.VISIBLE &&
            x >= view.left + view.translationX && x < view.right + view.translationX &&
            y >= view.top + view.translationY && y < view.bottom + view.translationY
    }
}

/**
 * Plans a move: the dragged component goes to the target cell, components it would cover move
 * to the free cells nearest to where they were, and the rest stay.
 */
class GridLayoutArranger(
    private val layout: GridPositionLayout,
    private val hitTester: GridHitTester,
    private val rows: Int
) {

    /**
     * The moves, the dragged component first; empty when the dragged component does not fit at
     * ([column], [row]) or a covered component finds no free cell.
     */
    fun arrange(dragged: ChildLayoutInfo, column: Int, row: Int): MutableList<LayoutPreview> {
        // The grid is always four columns wide. A target that spills past the last column or the
        // last row gives no plan.
        if (column < 0 || row < 0 || column + dragged.columnSpan > 4 || row + dragged.rowSpan > rows) {
            return mutableListOf()
        }
        // Occupancy map, indexed cells[row][column]. The dragged component's old cells are never
        // marked, so displaced components may move into them.
        val cells = Array(rows) { BooleanArray(4) }
        fun fits(c: Int, r: Int, w: Int, h: Int) = c >= 0 && r >= 0 && c + w <= 4 && r + h <= rows &&
            (r until r + h).all { rr -> (c until c + w).none { cc -> cells[rr][cc] } }
        fun mark(c: Int, r: Int, w: Int, h: Int) {
            for (rr in r until r + h) for (cc in c until c + w) cells[rr][cc] = true
        }

        mark(column, row, dragged.columnSpan, dragged.rowSpan)
        val result = mutableListOf(
            LayoutPreview(dragged.view, dragged.column, dragged.row, column, row, dragged.columnSpan, dragged.rowSpan)
        )
        // Sorted by row, then column, so displaced components are placed in reading order and the
        // earlier ones pick first.
        val others = layout.childrenLayouts.filter { it !== dragged }.sortedWith(compareBy({ it.row }, { it.column }))
        // Components the dragged one leaves alone keep their cells.
        val displaced = others.filter { !fits(it.column, it.row, it.columnSpan, it.rowSpan) }
        // Displaced components were found while only the target was marked, so they are exactly
        // the ones overlapping it. The others are marked at their current cells only now.
        others.filter { it !in displaced }.forEach { mark(it.column, it.row, it.columnSpan, it.rowSpan) }
        for (child in displaced) {
            var best: Pair<Int, Int>? = null
            var bestDistance = Int.MAX_VALUE
            for (r in 0..rows - child.rowSpan) for (c in 0..4 - child.columnSpan) {
                if (!fits(c, r, child.columnSpan, child.rowSpan)) continue
                // One row away counts 4 and one column counts 1, so any free spot in the same row
                // beats any spot in another row. A child at column 2, row 1 prefers column 0
                // (distance 2) to row 2 (distance 4). Ties go to the first cell scanned, because
                // the test is strict.
                val distance = kotlin.math.abs(r - child.row) * 4 + kotlin.math.abs(c - child.column)
                if (distance < bestDistance) {
                    bestDistance = distance
                    best = c to r
                }
            }
            // A single component with nowhere to go cancels the whole plan.
            val (c, r) = best ?: return mutableListOf()
            mark(c, r, child.columnSpan, child.rowSpan)
            // Components that stay where they are do not appear in the result.
            result.add(LayoutPreview(child.view, child.column, child.row, c, r, child.columnSpan, child.rowSpan))
        }
        return result
    }
}

/** Start and end of a drag in a GridPositionLayout. */
class GridDragHelper(val layout: GridPositionLayout) {

    /** Where the dragged component was when the drag started. */
    val startPosition = PointF()

    /** Makes [view] the dragged one: the parent no longer steals the gesture. */
    fun startDrag(view: View) {
        layout.parent?.requestDisallowInterceptTouchEvent(true)
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    /** Redraws the drop highlight after a move. */
    fun onDragMoved() = layout.invalidate()

    /** Ends any drag: the dragged component looks normal again and the drag state is cleared. */
    fun endDrag() {
        // Reset before resetLayout runs, while draggedView still names the dragged component.
        layout.draggedView?.apply {
            alpha = 1f
            elevation = 0f
            translationZ = 0f
        }
        layout.parent?.requestDisallowInterceptTouchEvent(false)
        layout.resetLayout(false)
    }
}

/** The "add here" marks shown in the free cells of a GridPositionLayout while editing. */
class PlaceholderPool(private val context: Context, val layout: GridPositionLayout, val rows: Int) {

    /** The marks currently in the layout. */
    val placeholders = ArrayList<View>()

    /**
     * Returns a new mark on every call without adding it to placeholders or to the layout; the
     * caller must do both.
     */
    fun obtain(): View = ImageView(context).apply {
        setImageResource(R.drawable.ic_control_edit_add)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /** Takes every mark out of the layout (a drag is starting). */
    fun clear() {
        placeholders.forEach { layout.removeView(it) }
        placeholders.clear()
    }
}
