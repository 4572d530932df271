/*
 * Places components on a grid of 4 columns and gridColumns rows and, in edit mode, lets the user
 * drag or delete them. Each ChildLayoutInfo in childrenLayouts pairs a view with its cell and
 * span; onMeasure and onLayout turn cells into pixel rectangles, and the occupancy helper's cells
 * array records taken cells. In edit mode every touch is intercepted: passing the touch slop
 * starts a drag, updateDragPosition previews a rearrangement for the cell under the finger, and
 * release calls commitDrop, which keeps the new cells or restores the drag-start cells.
 * Placeholders fill free cells while editing, and saveLayoutToCache persists cells under layoutId.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.tool.screenHeight
import com.zalrara.controlcenter.tool.DimensionUtils
import kotlin.math.abs
import kotlin.math.max

/**
 * Built only from a Context, so no XML attributes are read; its size and cell geometry come from
 * the DimensionUtils sizes in the fields below and from the row count in the companion object.
 */
class GridPositionLayout(context: Context) : ViewGroup(context, null, 0) {

    /** Last time a refresh for hidden children was posted */
    private var lastHintTime = 0L

    /** Whether the layout has changed */
    var layoutChanged = false
        /**
         * Set to true by removeComponent and by a committed drop, and back to false only after
         * saveLayoutToCache has passed its overlap check.
         */
        internal set

    /**
     * Changed only through setEditMode; while false, touches pass to the children and no
     * placeholders are created.
     */
    var editMode = false
        private set

    /**
     * When set, releasing a press on a delete handle both notifies it and removes the component;
     * with no listener the press is consumed and nothing is removed.
     */
    private var deleteListener : MessageCallback? = null
    /**
     * Turned on when edit mode starts and off when it ends; addComponent and setEditMode add
     * delete handles only while it is true.
     */
    var allowComponentDelete = false
        set(value) {
            if (field == value) return
            field = value
        }

    // Drag Management
    var dragging = false
    /**
     * draggedView and draggedInfo name the pressed component from ACTION_DOWN on, even before a
     * drag starts; a release without a drag clicks that view and clears both.
     */
    var draggedView: FrameLayout? = null
    var draggedInfo: ChildLayoutInfo? = null
    /**
     * Press position in this layout's coordinates; ACTION_MOVE measures against it to decide when
     * the touch slop is passed.
     */
    var touchDownX = 0f
    var touchDownY = 0f

    /** Id of the component whose delete handle was pressed */
    private var pendingDeleteId: String? = null

    /**
     * The model of the grid: every placed component with its cell and span. Layout, hit testing,
     * validation and saving all read it, and addComponent keeps the ids in it unique.
     */
    val childrenLayouts: MutableList<ChildLayoutInfo> = ArrayList()
    /**
     * Key under which saveLayoutToCache stores the snapshot; changed by setLayoutId.
     */
    private var layoutId = "default_layout"

    /** Logging Tag */
    private val logTag = "GridPositionLayout"

    /** Hash codes of containers that already carry a delete handle */
    private val deletedIds = LinkedHashSet<Int>()

    // Drop target cell
    var targetColumn = -1
    /**
     * targetColumn and targetRow hold the top-left cell the dragged component would drop into; -1
     * in either means no target, which empties the highlight and makes commitDrop reject the drop.
     */
    var targetRow = -1

    /** Rearrangement computed for the current drop target */
    private val rearrangedLayouts = mutableListOf<LayoutPreview>()

    /** Cells of every component when the current drag started */
    private val dragStartCells = HashMap<View, Pair<Int, Int>>()

    /** The highlight effect */
    private val highlightRect = Rect()

    /** Fill paint of the drop highlight */
    private val highlightPaint = Paint().apply {
        style = Paint.Style.FILL
        alpha = 80
        // The color is assigned after alpha, and Paint.setColor sets the alpha channel too, so the
        // alpha of the parsed color is the one used for the fill.
        color = Color.parseColor("#80606060")
    }

    /**
     * The occupancy helper, hit tester, arranger and placeholder pool are all given this layout
     * and the row count; cells here is indexed [row][column] with 4 columns.
     */
    val gridLayoutManager = GridOccupancy(this, gridColumns)
    val hitTester = GridHitTester(this, gridColumns)
    /**
     * arrange returns the components to move, with their target cells, for a given drop cell; both
     * the live preview and the final commit use it.
     */
    private val layoutArranger = GridLayoutArranger(this, hitTester, gridColumns)
    /**
     * Its rearrangeTargets map lists views with a running rearrange animation, which onLayout
     * leaves where they are.
     */
    private val animator = LayoutAnimator(this)

    /** Drag start and drop helper */
    private val dragHelper = GridDragHelper(this)

    private val componentPool = PlaceholderPool(context, this, gridColumns)

    private val deleteIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_view_delete)

    /**
     * Pixel geometry of one cell: a cell is componentSideLength square, neighbours are
     * componentInterval apart, and column 0 starts componentMarginHorizontal in from paddingLeft.
     * With side 100, interval 20, margin 10 and no padding, column 2 starts at 10 + 2 * 120 = 250.
     */
    val componentSideLength = DimensionUtils.getXLargeSize()
    val componentInterval = DimensionUtils.getLargeSize()
    val componentMarginHorizontal = DimensionUtils.getMediumSize()

    /**
     * Adds an ImageView tagged "delete_handle" to the container's top-end corner. onTouchEvent
     * finds handles by that tag, disableChildren skips them and setEditMode removes them by it, so
     * the tag string must match in all of these places.
     */
    fun addDeleteHandle(container: FrameLayout) {
        // The early return needs both a non-null tag on the container and its hash code recorded
        // in deletedIds; setEditMode removes the hash code again when handles are taken off.
        if (container.tag != null && deletedIds.contains(container.hashCode())) return

        ImageView(context).apply {
            id = generateViewId()
            setImageDrawable(deleteIcon)
            tag = "delete_handle"
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.TOP
            )
            visibility = VISIBLE
            container.addView(this)
            // Records the container by hash code so a later call for the same tagged container is
            // skipped.
            deletedIds.add(container.hashCode())
        }
    }

    /**
     * Adds a component to the grid at the specified position.
     * @param view The view to add.
     * @param columnofDrop The column position.
     * @param rowOfDrop The row position.
     * @param capacity Capacity.
     * @param rowSpan Row span.
     * @param id The component ID.
     * @param onFailure Callback on failure.
     * @return True if the component was successfully added.
     */
    fun addComponent(view: FrameLayout, columnofDrop: Int, rowOfDrop: Int, capacity: Int, rowSpan: Int, id: String, onFailure: ((String) -> Unit)? = null): Boolean {
        // Bounds check: columns run 0 to 3 and rows 0 to gridColumns - 1, so a 2-wide component
        // may start at column 2 at most (2 + 2 = 4). Any failure reports the requested id, not a
        // suffixed one.
        if (columnofDrop < 0 || columnofDrop + capacity > 4 || rowOfDrop < 0 || rowOfDrop + rowSpan > gridColumns) {
            onFailure?.invoke(id)
            return false
        }

        // Check grid
        for (r in rowOfDrop until rowOfDrop + rowSpan) {
            for (c in columnofDrop until columnofDrop + capacity) {
                // Every cell the component would cover must be free; the first taken cell rejects
                // the add before anything is changed.
                if (gridLayoutManager.cells[r][c]) {
                    onFailure?.invoke(id)
                    return false
                }
            }
        }

        var finalId = id
        var suffix = 1
        // Makes the id unique by appending _1, _2 and so on: with "clock" and "clock_1" already
        // present, the new entry gets "clock_2".
        while (childrenLayouts.any { it.id == finalId }) {
            finalId = "${id}_$suffix"
            suffix++
        }

        // Occupancy is marked before the view joins the hierarchy, so the placeholder refresh
        // below already sees the new cells as taken.
        gridLayoutManager.markOccupied(columnofDrop, rowOfDrop, capacity, rowSpan)
        childrenLayouts.add(ChildLayoutInfo(view, columnofDrop, rowOfDrop, capacity, rowSpan, finalId))
        addView(view)
        // Components added during edit mode get a handle at once; ones added otherwise get it when
        // edit mode next starts.
        if (editMode && allowComponentDelete) {
            addDeleteHandle(view)
        }
        refreshPlaceholders()
        return true
    }

    /**
     * The highlight is drawn before super.dispatchDraw, so it lies beneath the children, including
     * the dragged view.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // 绘制高亮
        if (dragging && !highlightRect.isEmpty) {
            // The 16 dp corner radius is shared by the fill and the 3 px white border.
            val radius = DimensionUtils.dpToPx(16).toFloat()
            // 绘制带圆角的高亮区域
            canvas.drawRoundRect(
                highlightRect.left.toFloat(),
                highlightRect.top.toFloat(),
                highlightRect.right.toFloat(),
                highlightRect.bottom.toFloat(),
                radius, radius,
                highlightPaint
            )
            // 绘制边框
            val borderPaint = Paint().apply {
                style = Paint.Style.STROKE
                strokeWidth = 3f  // 边框宽度
                color = Color.WHITE  // 边框颜色
            }
            canvas.drawRoundRect(
                highlightRect.left.toFloat(),
                highlightRect.top.toFloat(),
                highlightRect.right.toFloat(),
                highlightRect.bottom.toFloat(),
                radius, radius,
                borderPaint
            )
        } else if (!dragging && !highlightRect.isEmpty) {
            // Outside a drag a leftover highlight is emptied here, so nothing is drawn for it on
            // later frames.
            highlightRect.setEmpty()
        }

        super.dispatchDraw(canvas)

        // A hidden child outside of a drag: post a refresh, at most once per second
        if (dragging) return
        // The part below runs only outside a drag, with at least one child that is not dragging
        // and not VISIBLE, and at most once per 1000 ms of elapsed realtime.
        if (childrenLayouts.isEmpty()) return
        if (childrenLayouts.none { !it.dragging && it.view.visibility != VISIBLE }) return
        val now = SystemClock.elapsedRealtime()
        if (now - lastHintTime < 1000L) return
        lastHintTime = SystemClock.elapsedRealtime()


        // Posts a pulse of the whole layout: scale to 1.01 over 120 ms, then back to 1 over 120
        // ms.
        post {
            animate().scaleX(1.01f).scaleY(1.01f).setDuration(120)
                .withEndAction {
                    animate().scaleX(1f).scaleY(1f).setDuration(120).start()
                }.start()

        }
    }

    /** Recompute the rearrangement for the current drop target */
    fun updateRearrangedLayouts() {
        // The list is cleared first, so with no dragged component it stays empty and commitDrop
        // treats the drop as rejected.
        rearrangedLayouts.clear()
        val info = draggedInfo ?: return
        val computed = layoutArranger.arrange(info, targetColumn, targetRow)
        rearrangedLayouts.addAll(computed)
    }

    /**
     * Reset the layout when the layout validation fails
     */
    fun resetLayout(permitIntoTheCache : Boolean) {
        // Every component loses its running animation and transforms and becomes visible, so any
        // leftover drag offset or fade is gone.
        childrenLayouts.forEach {
            it.view.animate().cancel()
            it.view.clearAnimation()
            it.view.apply {
                translationX = 0f
                translationY = 0f
                alpha = 1f
                visibility = VISIBLE
            }

            // Restore to original position
            if (permitIntoTheCache){
                // Same cell-to-pixel formula as onLayout: column 1, row 2, span 1x1 with side 100,
                // interval 20, margin 10 and no padding gives left 130, top 260, right 230, bottom
                // 360.
                val l = paddingLeft + componentMarginHorizontal + it.column * (componentSideLength + componentInterval)
                val t = paddingTop + it.row * (componentSideLength + componentInterval) + componentInterval
                val r = l + it.columnSpan * componentSideLength + (it.columnSpan - 1) * componentInterval
                val b = t + it.rowSpan * componentSideLength + (it.rowSpan - 1) * componentInterval
                it.view.layout(l, t, r, b)
            }
        }

        // Always set visible
        draggedView?.visibility = VISIBLE
        // Reset dragging states
        draggedView = null
        draggedInfo = null
        dragging = false
        // -1 marks no drop target; updateHighlight and commitDrop both check for it.
        targetColumn = -1
        targetRow = -1
        highlightRect.setEmpty()
        rearrangedLayouts.clear()

        // With false the occupancy array is left as it is; commitDrop relies on this, since it has
        // already re-marked the cells for the new arrangement.
        if (permitIntoTheCache) {
            gridLayoutManager.rebuild()
        }
        // Placeholders are rebuilt after the drag flags are cleared, so in edit mode they return
        // to every free cell.
        refreshPlaceholders()
        invalidate()
    }

    /**
     * Removes a component by ID and clears its grid cells.
     * Works even if it is the currently dragged overlay.
     */
    fun removeComponent(componentId: String): Boolean {
        // Returns false, changing nothing, when no entry has the id.
        val target = childrenLayouts.firstOrNull { it.id == componentId } ?: return false

        // Hide visually & remove from view hierarchy
        val savedColumn = target.column
        // The cell and span are copied before removal and used both to clear occupancy and to
        // place the fade-in placeholders.
        val savedRow = target.row
        val savedRemoveRowSpan = target.rowSpan
        val savedRemoveColumnSpan = target.columnSpan

        removeView(target.view)

        // Clear grid occupancy using saved coordinates
        for (r in savedRow until savedRow + target.rowSpan) {
            for (c in savedColumn until savedColumn + target.columnSpan) {
                // Cells beyond the grid are skipped, so a component that overhangs the last row or
                // column does not index outside the array.
                if (r < gridColumns && c < 4) {
                    gridLayoutManager.cells[r][c] = false
                }
            }
        }

        childrenLayouts.remove(target)

        // Removing the dragged component also ends the drag bookkeeping, so later moves and the
        // release find no drag.
        if (draggedInfo?.id == componentId) {
            draggedInfo = null
            draggedView = null
            dragging = false
            targetColumn = -1
            targetRow = -1
            highlightRect.setEmpty()
        }

        // Fade placeholders into the freed cells
        val host = componentPool.layout
        // Only in edit mode outside a drag: each freed cell that is now empty gets a placeholder
        // fading from 0 to full alpha over 250 ms after a 50 ms delay. They are added to the
        // pool's list, so the next refreshPlaceholders removes them.
        if (host.editMode && !host.dragging) {
            for (row in savedRow until savedRow + savedRemoveRowSpan) {
                for (column in savedColumn until savedColumn + savedRemoveColumnSpan) {
                    if (!host.gridLayoutManager.cells[row][column]) {
                        val placeholder = componentPool.obtain()
                        placeholder.alpha = 0f
                        val left = host.paddingLeft + host.componentMarginHorizontal + (host.componentSideLength + host.componentInterval) * column
                        // Same top as a component in that row: paddingTop + row * side + (row + 1)
                        // * interval.
                        val top = host.paddingTop + host.componentSideLength * row + host.componentInterval * (row + 1)
                        val params = ViewGroup.LayoutParams(host.componentSideLength, host.componentSideLength)
                        placeholder.setPadding(
                            DimensionUtils.getDefaultSize(), DimensionUtils.getDefaultSize(),
                            DimensionUtils.getDefaultSize(), DimensionUtils.getDefaultSize()
                        )
                        // Negative elevation and translationZ give the placeholder a lower Z than
                        // the components, so it is drawn beneath them.
                        placeholder.elevation = -10f
                        placeholder.translationZ = -10f
                        host.addView(placeholder, params)
                        componentPool.placeholders.add(placeholder)
                        placeholder.layout(left, top, host.componentSideLength + left, host.componentSideLength + top)
                        placeholder.animate().alpha(1f).setStartDelay(50L).setDuration(250L)
                            .setInterpolator(DecelerateInterpolator(1.2f)).start()
                    }
                }
            }
        }

        // Occupancy is rebuilt after the entry is gone, so it matches the remaining components.
        layoutChanged = true
        gridLayoutManager.rebuild()
        return true
    }

    /**
     * Reset all child FrameLayout visibility and animations to ensure clean state
     */
    fun resetChildViews() {
        // Clears animation and transforms on every component and rebuilds occupancy from the
        // stored cells; any exception is caught and ignored.
        try {
            childrenLayouts.forEach { info ->
                val view = info.view
                view.clearAnimation()
                view.animate().cancel()
                view.apply {
                    alpha = 1f
                    translationX = 0f
                    translationY = 0f
                    visibility = VISIBLE
                }
            }

            // Rebuild grid to match current child positions
            gridLayoutManager.rebuild()
        } catch (e: Exception) {
            // Ensure reset doesn't crash the app
        }
    }
    /**
     * Save the current layout to cache
     */
    suspend fun saveLayoutToCache(): Boolean {
        // Nothing is saved and false is returned while the occupancy helper reports an overlap;
        // otherwise every component's cell and span is written under layoutId.
        if (!gridLayoutManager.hasNoOverlap()) {
            return false
        }

        // Snapshot the current positions
        val layoutInfo = childrenLayouts.map { child ->
            LayoutItem(
                id = child.id,
                column = child.column,
                row = child.row,
                columnSpan = child.columnSpan,
                rowSpan = child.rowSpan
            )
        }

        // Persist the snapshot
        context?.applicationContext?.let { applicationContext ->
            saveLayout(layoutInfo, applicationContext, layoutId)
        }

        // Cleared whether or not an application context was available for the write.
        layoutChanged = false
        return true
    }

    /**
     * Set edit mode state
     */
    suspend fun setEditMode(inEditMode: Boolean, saveChanges: Boolean) {
        // Repeating the current mode returns at once, so handles and listeners are not added or
        // removed twice.
        if (editMode == inEditMode) return
        editMode = inEditMode

        // Reset any drag state when the mode changes
        dragHelper.endDrag()

        // Entering edit mode: every component gets a delete handle and its leaf views are
        // disabled, with their previous enabled state stored in their tags.
        if (inEditMode) {
            allowComponentDelete = true
            childrenLayouts.forEach { child ->
                val view = child.view
                if (allowComponentDelete) {
                    addDeleteHandle((view))
                }
                disableChildren((view))
            }
        } else {
            childrenLayouts.forEach { child ->
                val view = child.view
                // allowComponentDelete is still true here; it is switched off only at the end of
                // this branch, so the handles are found and removed first.
                if (allowComponentDelete) {
                    // Walks the children from the last index down, so removing a handle does not
                    // shift children not yet visited.
                    for (i in view.childCount - 1 downTo 0) {
                        val subChild = view.getChildAt(i)
                        if (subChild.tag == "delete_handle") {
                            view.removeView(subChild)
                        }
                    }
                    // Forgetting the hash code lets addDeleteHandle add a fresh handle when edit
                    // mode starts again.
                    deletedIds.remove(view.hashCode())
                }
                // Restores each leaf view's enabled state from the tag written by disableChildren.
                enableChildren((view))

                view.setOnTouchListener(null)
            }
            setOnTouchListener(null)
            setOnLongClickListener(null)
            childrenLayouts.forEach {
                it.view.setOnTouchListener(null)
                it.view.setOnLongClickListener(null)
            }
            // Lets the parent intercept touches again now that the grid no longer handles them.
            parent?.requestDisallowInterceptTouchEvent(false)
            // Saving runs after editMode is already false; saveLayoutToCache may refuse on
            // overlap, and its result is not used here.
            if (saveChanges){
                saveLayoutToCache()
            }
            allowComponentDelete = false
        }
        // Refresh placeholders
        refreshPlaceholders()
        // With editMode now set, the placeholder refresh either fills free cells or, when leaving
        // edit mode, only removes the existing placeholders.
        invalidate()
        requestLayout()
    }

    /**
     * Check if the current rearranged layout is valid (no overlapping and within bounds)
     */
    fun isMoveValid(): Boolean {
        // Checks only the rearranged entries, on a fresh gridColumns by 4 array, for bounds and
        // for overlap among themselves; components outside the rearrangement are not considered.
        // Two 2x2 targets at (0,0) and (1,1) share row 1, column 1 and fail.
        val singleActionArray = Array(gridColumns) { BooleanArray(4) }

        // Check all rearranged items for boundary and overlap
        for (item in rearrangedLayouts) {
            // A negative target or a span that runs past column 4 or the last row rejects the move
            // before any cell is marked.
            if (item.targetColumn < 0 || item.targetRow < 0) return false
            if (item.targetColumn + item.columnSpan > 4) return false
            if (item.targetRow + item.rowSpan > gridColumns) return false

            // Check for overlapping
            for (r in item.targetRow until item.targetRow + item.rowSpan) {
                for (c in item.targetColumn until item.targetColumn + item.columnSpan) {
                    if (singleActionArray[r][c]) return false
                    singleActionArray[r][c] = true
                }
            }
        }
        return true
    }

    private fun revertDragPositions() {
        // Puts each component whose view was recorded at drag start back into that cell, clears
        // the record and rebuilds occupancy; views not in the record keep their current cells.
        childrenLayouts.forEach { info -> dragStartCells[info.view]?.let { info.column = it.first; info.row = it.second } }
        dragStartCells.clear()
        gridLayoutManager.rebuild()
    }

    /**
     * Does nothing without a dragged component; with no target it empties the rectangle, so
     * dispatchDraw draws no highlight.
     */
    internal fun updateHighlight() {
        val info = draggedInfo ?: return
        if (targetColumn < 0 || targetRow < 0) {
            highlightRect.setEmpty()
            return
        }

        val l = paddingLeft + componentMarginHorizontal + targetColumn * (componentSideLength + componentInterval)
        // The row offset grows one step per row, giving the same top as onLayout: paddingTop +
        // interval + targetRow * (side + interval).
        var t = paddingTop + componentInterval
        for (i in 0 until targetRow) {
            t += componentSideLength + componentInterval
        }
        // Size follows the dragged component's span: a 2x1 component with side 100 and interval 20
        // gives a 220 by 100 highlight.
        val r = l + info.columnSpan * componentSideLength + (info.columnSpan - 1) * componentInterval
        val b = t + info.rowSpan * componentSideLength + (info.rowSpan - 1) * componentInterval

        highlightRect.set(l, t, r, b)
    }

    /**
     * Removes every placeholder and, in edit mode outside a drag, creates one per free cell over
     * the pool's rows and 4 columns. Because each call starts from nothing, it can follow any
     * change to occupancy.
     */
    internal fun refreshPlaceholders() {
        // Drop the current placeholders
        val placeholders = componentPool.placeholders
        val host = componentPool.layout
        for (placeholder in placeholders) {
            host.removeView(placeholder)
        }
        placeholders.clear()

        // Put a placeholder into every free cell while editing
        if (host.editMode && !host.dragging) {
            for (row in 0 until componentPool.rows) {
                for (column in 0 until 4) {
                    // Reads occupancy directly, so it must run after markOccupied or rebuild has
                    // brought the cells up to date.
                    if (!host.gridLayoutManager.cells[row][column]) {
                        val placeholder = componentPool.obtain()
                        placeholder.alpha = 0f
                        val left = host.paddingLeft + host.componentMarginHorizontal + (host.componentSideLength + host.componentInterval) * column
                        val top = host.paddingTop + host.componentSideLength * row + host.componentInterval * (row + 1)
                        val params = ViewGroup.LayoutParams(host.componentSideLength, host.componentSideLength)
                        placeholder.setPadding(
                            DimensionUtils.getDefaultSize(), DimensionUtils.getDefaultSize(),
                            DimensionUtils.getDefaultSize(), DimensionUtils.getDefaultSize()
                        )
                        placeholder.elevation = -10f
                        placeholder.translationZ = -10f
                        host.addView(placeholder, params)
                        placeholders.add(placeholder)
                        placeholder.layout(left, top, host.componentSideLength + left, host.componentSideLength + top)
                        // Each new placeholder starts invisible and fades in over 250 ms.
                        placeholder.animate().alpha(1f).setDuration(250L).setInterpolator(DecelerateInterpolator())
                            .start()
                    }
                }
            }
        }
    }


    /**
     * Outside edit mode children get touches normally. In edit mode it returns true for every
     * event, so the whole gesture is taken from the children and delivered to onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // If edit mode is not enabled, let children handle events
        if (!editMode) {
            return false
        }

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Records the press and the component under it as drag candidate, unless a drag is
                // already in progress.
                touchDownX = ev.x
                touchDownY = ev.y
                // Find potential drag target
                val hit = hitTester.findAt(touchDownX, touchDownY)
                if (hit != null && !dragging) {
                    this.draggedView = hit.view
                    this.draggedInfo = hit
                }
            }
        }
        return true
    }

    /**
     * Places every component at its cell except those tagged position-fixed (the dragged view) and
     * those with a running rearrange animation, so neither jumps while it is moved by hand or by
     * animation.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout child FrameLayout (skip fixed and animating ones)
        childrenLayouts.forEach { info ->
            if (info.view.getTag(R.id.tag_position_fixed) == true || animator.rearrangeTargets.containsKey(info.view)) {
                return@forEach
            }
            val l = paddingLeft + componentMarginHorizontal + info.column * (componentSideLength + componentInterval)
            val t = paddingTop + info.row * (componentSideLength + componentInterval) + componentInterval
            val r = l + info.columnSpan * componentSideLength + (info.columnSpan - 1) * componentInterval
            val b = t + info.rowSpan * componentSideLength + (info.rowSpan - 1) * componentInterval
            // A component whose bottom edge lies below this layout's height is set GONE but still
            // given its rectangle; nothing in onLayout sets it back to VISIBLE.
            if (b > bottom - top) {
                info.view.visibility = GONE
            }
            info.view.layout(l, t, r, b)
        }

        // Layout placeholder views
        componentPool.placeholders.forEach { view ->
            val lp = view.layoutParams
            // Placeholders keep the left and top given when they were created and only take their
            // layout-param size.
            view.layout(view.left, view.top, view.left + lp.width, view.top + lp.height)
        }
    }

    /**
     * Width is whatever the parent offers; height is fixed to fit gridColumns rows. With 5 rows,
     * side 100 and interval 20 the height is 20 * 6 + 100 * 5 = 620.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        MeasureSpec.getSize(heightMeasureSpec)

        val h = componentInterval * (gridColumns + 1) + componentSideLength * gridColumns


        // Each component is measured exactly to its span: 2 columns with side 100 and interval 20
        // give 220 px.
        childrenLayouts.forEach { info ->
            val childWidth = componentSideLength * info.columnSpan + (info.columnSpan - 1) * componentInterval
            val childHeight = componentSideLength * info.rowSpan + (info.rowSpan - 1) * componentInterval
            val wSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY)
            val hSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            info.view.measure(wSpec, hSpec)
        }

        componentPool.placeholders.forEach { placeholder ->
            val host = componentPool.layout
            placeholder.measure(
                MeasureSpec.makeMeasureSpec(host.componentSideLength, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(host.componentSideLength, MeasureSpec.EXACTLY)
            )
        }

        setMeasuredDimension(width, h)
    }


    /**
     * In edit mode ACTION_DOWN picks a delete handle or a drag candidate, ACTION_MOVE starts and
     * follows a drag, and ACTION_UP or ACTION_CANCEL deletes, drops or clicks; outside edit mode
     * the default View handling applies.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!editMode) return super.onTouchEvent(ev)

        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val touchX = ev.x
                val touchY = ev.y
                var foundDelete = false

                // A press on a delete handle takes priority: the handle's global visible rectangle
                // is compared with the touch point shifted by this layout's location on screen.
                for (child in childrenLayouts) {
                    val hostView = child.view

                    for (i in 0 until hostView.childCount) {
                        val sub = hostView.getChildAt(i)
                        if (sub.tag == "delete_handle") {
                            val subRect = Rect()
                            sub.getGlobalVisibleRect(subRect)

                            val loc = IntArray(2)
                            this@GridPositionLayout.getLocationOnScreen(loc)
                            val touchRawX = touchX + loc[0]
                            val touchRawY = touchY + loc[1]

                            if (subRect.contains(touchRawX.toInt(), touchRawY.toInt())) {
                                // Only the id is stored; removal waits for the release.
                                pendingDeleteId = child.id
                                foundDelete = true
                                break
                            }
                        }
                    }
                    if (foundDelete) break
                }

                // Returning here skips picking a drag candidate, so this press can only end in a
                // delete.
                if (foundDelete) {
                    return true
                }
                touchDownX = ev.x
                touchDownY = ev.y
                val hit = hitTester.findAt(touchDownX, touchDownY)
                if (hit != null && !dragging) {
                    draggedView = hit.view
                    draggedInfo = hit
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // While a delete handle is pressed, movement is consumed and ignored.
                if (pendingDeleteId != null) return true

                // Distance is the larger of the x and y offsets; with a slop of 24 px, a move of
                // 10 px across and 30 px down starts a drag.
                val dis = max(abs(ev.x - touchDownX), abs(ev.y - touchDownY))

                // A drag starts once per gesture, only for a picked component, and only after the
                // slop is passed.
                if (!dragging && draggedInfo != null && dis > ViewConfiguration.get(context).scaledTouchSlop) {

                    val info = draggedInfo!!
                    val view          = info.view
                    val currentLayout = dragHelper.layout
                    try {
                        // Update the parent states
                        currentLayout.draggedView = view
                        currentLayout.draggedInfo    = info
                        currentLayout.dragging       = true
                        dragStartCells.clear()
                        // Records every component's cell so a rejected drop can put them back
                        // through revertDragPositions.
                        childrenLayouts.forEach { dragStartCells[it.view] = Pair(it.column, it.row) }
                        // Prepare the view pool
                        currentLayout.componentPool.clear()
                        // Show highlight effects.
                        currentLayout.targetColumn = info.column
                        currentLayout.targetRow    = info.row
                        // The first drop target is the component's own cell, so the highlight
                        // starts where the component is.
                        currentLayout.updateHighlight()
                        // Remember the start position as the anchor point
                        dragHelper.startPosition.set(view.x, view.y)

                        // The dragged view is made translucent, raised to Z 1000 and moved to the
                        // end of the child order so it draws above the others.
                        view.alpha     = 0.7f
                        view.elevation = 1000f
                        view.translationZ = 1000f
                        view.bringToFront()

                        dragHelper.startDrag(view)
                        // The position-fixed tag keeps onLayout from moving the view back to its
                        // cell while it follows the finger.
                        view.setTag(R.id.tag_position_fixed, true)
                    } catch (e: Exception) {
                        // Revert the drag start on failure
                        dragHelper.endDrag()
                        // If starting fails, the drag is ended and the tag removed, so the view is
                        // laid out normally again.
                        view.setTag(R.id.tag_position_fixed, null)
                    }
                }

                // If it's dragging
                if (dragging) {
                    draggedView?.let { view ->
                        val eventX = ev.x
                        val eventY = ev.y
                        val currentLayout = dragHelper.layout
                        try {
                            // Centres the view on the finger: with a 220 px wide view and the
                            // finger at x 500, view.x becomes 390.
                            view.x = eventX - view.width / 2
                            view.y = eventY - view.height / 2
                            view.visibility = VISIBLE
                            view.elevation = 1000f
                            view.bringToFront()
                            // Recomputes the drop cell and rearrangement from the finger position,
                            // then lets the drag helper react to the move.
                            updateDragPosition(currentLayout, eventX, eventY)
                            dragHelper.onDragMoved()
                        } catch (e: Exception) {
                            view.setTag(R.id.tag_position_fixed, null)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // The position-fixed tag is removed on every release so the next layout pass can
                // place the view.
                draggedInfo?.view?.setTag(R.id.tag_position_fixed, null)

                if (pendingDeleteId != null) {
                    // The listener is told first; the component is removed only when a listener
                    // exists.
                    deleteListener?.onMessage(pendingDeleteId!!)
                    if (deleteListener != null) {
                        removeComponent(pendingDeleteId!!)
                    }

                    pendingDeleteId = null
                    return true
                }

                if (dragging) {
                    val eventX = ev.x
                    val eventY = ev.y
                    val currentLayout = dragHelper.layout
                    try {
                        // commitDrop returns true only when the rearrangement was kept; otherwise
                        // the dragged view slides back to its drag-start position over 200 ms and
                        // the drag ends when that animation finishes.
                        val moveCommitted = commitDrop(currentLayout)
                        if (moveCommitted) {
                            dragHelper.endDrag()
                        } else {
                            val view = currentLayout.draggedView
                            if (view != null) {
                                val pos = dragHelper.startPosition
                                view.animate().x(pos.x).y(pos.y)
                                    .setDuration(200)
                                    .withEndAction { dragHelper.endDrag() }
                                    .start()
                            } else {
                                dragHelper.endDrag()
                            }
                        }
                    } catch (e: Exception) {
                        dragHelper.endDrag()
                    }
                } else {
                    val info = draggedInfo
                    if (info != null) {
                        // A release without a drag counts as a tap on the picked component.
                        info.view.performClick()
                        // Clear dragging states for clicks without drag
                        if (!dragging) {
                            draggedView = null
                            draggedInfo = null
                        }
                    }
                }
            }

            else -> return super.onTouchEvent(ev)
        }

        return true
    }

    /**
     * Check if the current layout is valid (no overlapping and within bounds)
     */
    fun isLayoutValid(): Boolean {
        // Marks the cells of every component not being rearranged, then the target cells of every
        // rearranged entry, on a fresh gridColumns by 4 array; any out-of-bounds cell or cell
        // marked twice fails. A fixed 2x2 at (0,0) and a rearranged 1x1 targeting row 1, column 1
        // collide and fail.
        val singleActionArray = Array(gridColumns) { BooleanArray(4) }
        // Components in the rearrangement are judged by their target cells, not their stored ones.
        val movingViews = rearrangedLayouts.map { it.view }.toSet()

        // Check all non-rearranged items for boundary and overlap
        childrenLayouts.forEach { info ->
            if (movingViews.contains(info.view)) return@forEach

            for (r in info.row until info.row + info.rowSpan) {
                for (c in info.column until info.column + info.columnSpan) {
                    if (r >= gridColumns || c >= 4) return false
                    if (singleActionArray[r][c]) return false
                    singleActionArray[r][c] = true
                }
            }
        }

        // Check all rearranged items for boundary and overlap
        for (item in rearrangedLayouts) {
            if (item.targetColumn < 0 || item.targetRow < 0) return false
            if (item.targetColumn + item.columnSpan > 4) return false
            if (item.targetRow + item.rowSpan > gridColumns) return false

            for (r in item.targetRow until item.targetRow + item.rowSpan) {
                for (c in item.targetColumn until item.targetColumn + item.columnSpan) {
                    if (singleActionArray[r][c]) return false
                    singleActionArray[r][c] = true
                }
            }
        }
        return true
    }

    fun setLayoutId(id: String) {
        // Only affects later saves; nothing is loaded or re-saved here.
        layoutId = id
    }

    fun setOnComponentDeleteListener(listener: MessageCallback) {
        // Setting a listener is what lets delete-handle presses actually remove components.
        deleteListener = listener
    }

    /**
     * gridColumns is computed once, when the companion is initialised, from the screen height at
     * that moment: what remains after one cell pitch, 10 dp, 16 dp and one interval is divided by
     * the cell pitch and rounded down. With height 2000, cell 200, interval 40, 10 dp as 30 and 16
     * dp as 48: (2000 - 270 - 48 - 40) / 240 = 6.
     */
    companion object {

        /** Number of grid rows that fit on the screen */
        val gridColumns: Int = (screenHeight.value -
                (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize() + DimensionUtils.dpToPx(10)) -
                DimensionUtils.dpToPx(16) -
                DimensionUtils.getLargeSize()) /
                (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize())

        /**
         * Maps the finger to a drop cell and, when the cell changes, computes the rearrangement,
         * moves the affected components' stored cells and animates their views there.
         */
        fun updateDragPosition(view: GridPositionLayout, x: Float, y: Float) {
            val info = view.draggedInfo ?: return

            val tester = view.hitTester
            val lay = tester.layout
            // Column is the offset past padding and margin divided by the cell pitch and truncated
            // toward zero.
            val tlX = x - lay.paddingLeft - DimensionUtils.getMediumSize()
            var col = (tlX / (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize())).toInt()

            val tlY = y - lay.paddingTop
            // Rows are found by walking cell bottoms: with interval 40 and cell 200, a y of 250
            // passes the first bottom at 240 and lands in row 1, so the gap below a row counts
            // toward the next one.
            var acc = DimensionUtils.getLargeSize(); var row = 0; val maxRow = tester.rows
            while (row < maxRow && tlY >= acc + DimensionUtils.getXLargeSize()) { acc += DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize(); row++ }
            row = row.coerceAtMost(maxRow - 1).coerceAtLeast(0)

            // Clamps so the whole span fits: a 2-wide component over column 3 targets column 2,
            // and a 2-tall one over the last row targets the row above.
            col = col.coerceAtMost(4 - info.columnSpan).coerceAtLeast(0)
            row = row.coerceAtMost(gridColumns - info.rowSpan).coerceAtLeast(0)
            // Staying over the same cell skips all of the work below.
            if (col == view.targetColumn && row == view.targetRow) return

            val children = view.childrenLayouts
            view.targetColumn = col; view.targetRow = row
            // When the arranger returns nothing, the else branch below calls cancelAndReset on the
            // animator.
            val rearranged = view.layoutArranger.arrange(info, col, row)
            val animator = view.animator

            if (rearranged.isNotEmpty()) {
                // Stored cells follow the preview at once, so onLayout and later checks see the
                // new arrangement; revertDragPositions undoes this if the drop is rejected.
                for (m in rearranged) { children.firstOrNull { it.view == m.view }?.let { it.column = m.targetColumn; it.row = m.targetRow } }

                animator.dragView = view.draggedView
                animator.run {
                    if (rearranged.isEmpty()) {
                        val cancel = ArrayList<AnimatorSet>()
                        for (s in runningAnimations.toList()) { val v = LayoutAnimator.getTargetView(s); if (v != dragView) { s.cancel(); cancel.add(s); rearrangeTargets.remove(v) } }
                        runningAnimations.removeAll(cancel.toSet())
                        children.forEach {
                            if (it.view != dragView) {
                                val cv = it.view;  cv.animate().cancel(); cv.clearAnimation()
                                savedPositions[cv]?.let { p -> cv.layout(p.first, p.second, p.first + cv.width, p.second + cv.height) }
                                cv.translationX = 0f;  cv.translationY = 0f;  cv.alpha = 1f
                            }
                        }
                    } else {
                        // Animations of views that are neither dragged nor part of the new
                        // rearrangement are cancelled; animations of views in it are replaced
                        // below.
                        val keep = rearranged.map { it.view }.toSet(); val cancel = ArrayList<AnimatorSet>()
                        for (s in runningAnimations.toList()) { val v = LayoutAnimator.getTargetView(s); if (v != dragView && v !in keep) { s.cancel(); cancel.add(s) } }
                        runningAnimations.removeAll(cancel.toSet())
                    }
                }

                if (rearranged.isNotEmpty()) for (m in rearranged) {
                    // The dragged view follows the finger and is not animated.
                    if (m.view == view.draggedView) continue
                    val cv = m.view; animator.rearrangeTargets[cv]?.cancel()
                    val pl = view.paddingLeft + DimensionUtils.getMediumSize() + m.targetColumn * (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize())
                    // Target top-left of the moved view, computed from DimensionUtils directly
                    // with the same terms as the cell geometry fields.
                    val pt = view.paddingTop + DimensionUtils.getLargeSize() + m.targetRow * (DimensionUtils.getXLargeSize() + DimensionUtils.getLargeSize())
                    animator.savedPositions[cv] = Pair(pl, pt)
                    // Offsets are measured from where the view is drawn now, its left and top plus
                    // translation, so a view stopped mid-animation continues from its current
                    // place.
                    val dx = pl - (cv.left.toFloat() + cv.translationX); val dy = pt - (cv.top.toFloat() + cv.translationY)
                    // Moves under 1 px in both axes need no animation.
                    if (abs(dx) < 1f && abs(dy) < 1f) continue
                    // Moves beyond the animator's distanceThreshold in either axis are applied at
                    // once by laying the view out at the target; shorter ones animate the
                    // translation and are registered in runningAnimations and rearrangeTargets, so
                    // they can be cancelled and onLayout leaves the view alone.
                    if (abs(dx) > animator.distanceThreshold || abs(dy) > animator.distanceThreshold) { cv.animate().cancel(); cv.clearAnimation(); cv.layout(pl, pt, pl + cv.width, pt + cv.height); cv.translationX = 0f; cv.translationY = 0f }
                    else { val ox = cv.translationX; val oy = cv.translationY; val ox2 = ObjectAnimator.ofFloat(cv, "translationX", ox, ox + dx); val oy2 = ObjectAnimator.ofFloat(cv, "translationY", oy, oy + dy); val anim = AnimatorSet(); anim.playTogether(ox2, oy2); anim.duration = animator.duration; anim.interpolator = animator.interpolator; anim.addListener(ChildAnimatorListener(cv, false, pl, pt, animator, anim)); animator.runningAnimations.add(anim); animator.rearrangeTargets[cv] = anim; anim.start() }
                }
            } else animator.cancelAndReset()
            // The highlight follows every cell change, whether or not anything was rearranged.
            view.updateHighlight()
        }

        /**
         * A drop is kept only when the target fits the grid, the recomputed rearrangement is
         * non-empty and passes validation, and the occupancy helper reports no overlap after the
         * cells are re-marked. Returns true only in that case.
         */
        fun commitDrop(view: GridPositionLayout): Boolean {
            val animator = view.animator
            val grid = view.gridLayoutManager
            val children = view.childrenLayouts
            // Every exit path resets transforms and calls resetLayout(false), and it returns the
            // given flag. A rejected drop first puts children back in their drag-start cells.
            fun restore(ro: Boolean): Boolean { if (!ro) view.revertDragPositions(); children.forEach { it.view.clearAnimation(); it.view.animate().cancel(); it.view.apply { translationX = 0f; translationY = 0f; alpha = 1f; visibility = VISIBLE } }; view.resetLayout(false); view.requestLayout(); return ro }

            // No drag or no dragged component: the layout is reset and nothing is committed.
            if (!view.dragging) { view.resetLayout(false); return false }
            val dr = view.draggedInfo ?: run { view.resetLayout(false); return false }
            try {
                if (view.targetColumn < 0 || view.targetRow < 0 || view.targetColumn + dr.columnSpan > 4 || view.targetRow + dr.rowSpan > gridColumns) { view.resetChildViews(); return restore(false) }
                // Running preview animations are stopped before the rearrangement is computed
                // again for the current target.
                animator.cancelAndReset()
                view.draggedView?.visibility = VISIBLE
                view.updateRearrangedLayouts()
                val rearranged = view.rearrangedLayouts
                if (rearranged.isEmpty()) { view.resetChildViews(); return restore(false) }

                // When the dragged component and another rearranged one are both at least 2x2, the
                // rearranged entries must also pass isMoveValid among themselves.
                val bigView = (view.draggedInfo?.columnSpan ?: 0) >= 2 && (view.draggedInfo?.rowSpan ?: 0) >= 2
                val anyBig = rearranged.any { it.view != view.draggedView && it.columnSpan >= 2 && it.rowSpan >= 2 }
                if (bigView && anyBig) { if (!view.isMoveValid()) { view.resetChildViews(); return restore(false) } }
                // isLayoutValid compares the rearranged targets with every component that is not
                // being moved.
                if (!view.isLayoutValid()) { view.resetChildViews(); return restore(false) }

                // Occupancy is cleared and re-marked from the other entries and the rearranged
                // entries at their target cells; hasNoOverlap below then decides the result.
                grid.cells.forEach { it.fill(false) }
                val movedViews = rearranged.map { it.view }.toSet()
                children.forEach { if (it.view !in movedViews) grid.markOccupied(it.column, it.row, it.columnSpan, it.rowSpan) }
                // Each rearranged entry's stored cell is set to its target and its view loses any
                // transform before its cells are marked.
                for (mv in rearranged) {
                    val child = children.firstOrNull { it.view == mv.view } ?: continue
                    child.column = mv.targetColumn; child.row = mv.targetRow
                    child.view.clearAnimation(); child.view.animate().cancel(); child.view.apply { translationX = 0f; translationY = 0f; alpha = 1f; visibility = VISIBLE }
                    grid.markOccupied(child.column, child.row, child.columnSpan, child.rowSpan)
                }

                // restore(true) clears transforms and requests a layout that places components at
                // their new cells; occupancy is not rebuilt again, since resetLayout is called
                // with false.
                animator.animateRearrange(rearranged)
                if (grid.hasNoOverlap()) { view.layoutChanged = true; return restore(true) }
                view.resetChildViews(); return restore(false)
            } catch (e: Exception) { view.resetChildViews(); return restore(false) }
        }

        /**
         * Disables every leaf view under a component, recursing through nested groups and skipping
         * delete handles. Each leaf's previous enabled state goes into its tag as "enabled:true"
         * or "enabled:false", replacing any tag it had; groups themselves stay enabled.
         */
        fun disableChildren(root: View) { if (root !is ViewGroup) return; for (i in 0 until root.childCount) { val c = root.getChildAt(i); if (c.tag == "delete_handle") continue; if (c is ViewGroup) disableChildren(c) else { c.tag = "enabled:${c.isEnabled}"; c.isEnabled = false } } }
        /**
         * Undoes disableChildren: a view whose tag starts with "enabled:" takes its enabled state
         * from the text after that 8-character prefix and has its tag cleared; other groups are
         * searched recursively.
         */
        fun enableChildren(root: View) { if (root !is ViewGroup) return; for (i in 0 until root.childCount) { val c = root.getChildAt(i); val t = c.tag; if (t is String && t.startsWith("enabled:")) { val s = t.substring(8).toBoolean(); c.isEnabled = s; c.tag = null } else if (c is ViewGroup) enableChildren(c) } }

    }

    fun setEditModeChangeListener(listener: GridItemCallback) {}

}
