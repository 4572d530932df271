/*
 * Builds and edits the in-app control center preview. bindData clears the view, stacks a
 * background, an optional watermark and a GridPositionLayout, then places each installed component
 * at its saved grid position. Components that the data source lists as uninstalled are left off
 * the grid and held in uninstalledList. The grid reports deletions back, and each deleted
 * component moves from componentViews to that list. saveEdit stores the list, cancelEdit rebinds
 * the last data, and addViewAutoPosition scans the grid to put one component back. data,
 * gridLayout, componentViews and the list are all replaced on every bind.
 */
package business.main

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.custom.BaseComponentView
import com.zalrara.controlcenter.custom.TopCropImageView
import com.zalrara.controlcenter.custom.gridPositionLayout.GridPositionLayout
import com.zalrara.controlcenter.custom.gridPositionLayout.loadLayout
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentDataSource
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.ComponentRegistry
import com.zalrara.controlcenter.tool.watermark.WaterMarkView
import com.zalrara.controlcenter.ControlCenterConstants
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The component's unlock flag under the name the preview's callers use. */
var ControlCenterLocalComponentData.unlocked: Boolean
    get() = isUnlocked
    set(value) { isUnlocked = value }

/**
 * The in-app preview of a control center in ControlCenterMainActivity: the background, the
 * watermark and the components of [ControlCenterData] laid out in a [GridPositionLayout], which
 * can be edited (moved, deleted) and saved, and take newly installed components.
 */
class ControlCenterPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Last bound control center: cancelEdit rebinds it and saveEdit stores under its key.
     */
    private var data: ControlCenterData? = null
    private var gridLayout: GridPositionLayout? = null
    private var waterMarkView: WaterMarkView? = null
    val componentViews = arrayListOf<BaseComponentView>()

    private val _uninstalledList = MutableStateFlow<List<ControlCenterLocalComponentData>>(emptyList())
    /** Components of the bound control center that are not on the grid (removed by the user). */
    val uninstalledList: StateFlow<List<ControlCenterLocalComponentData>> = _uninstalledList

    /** Lays out [item]; [onBound] runs once the components are added. */
    suspend fun bindData(item: ControlCenterData, onBound: () -> Unit, editMode: Boolean, preview: Boolean) {
        data = item
        // Starting empty keeps a rebind from stacking a second set of layers.
        removeAllViews()
        componentViews.clear()
        val background = TopCropImageView(context).apply {
            scaleType = ImageView.ScaleType.MATRIX
            val drawable = ControlCenterResourceManager.getDrawableCopy(ControlCenterData.BACKGROUND, item)
            // A null drawable falls back to the bundled default background.
            if (drawable == null) setImageResource(R.drawable.img_control_center_default_bg) else setImageDrawable(drawable)
        }
        // Children draw in the order they are added: background, then watermark, then the grid on
        // top.
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The watermark is added only when no unlocked component has type 101.
        if (item.componentLocalList.none { it.componentType == 101 && it.isUnlocked }) {
            waterMarkView = WaterMarkView(context, null).apply { text = ControlCenterConstants.appName ?: "" }
            addView(waterMarkView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        val grid = GridPositionLayout(context).apply {
            item.key?.let { setLayoutId(it) }
            setOnComponentDeleteListener { key -> onComponentDeleted(key) }
        }
        gridLayout = grid
        addView(grid, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        // The list is reloaded on every bind, so deletions that were not saved are dropped.
        val uninstalled = ControlCenterLocalComponentDataSource.getUninstalledComponentData(item.key)
        _uninstalledList.value = uninstalled
        val layoutItems = loadLayout(context, item.key)
        // Uninstalled components are matched by key and skipped.
        item.componentLocalList.filter { c -> uninstalled.none { it.key == c.key } }.forEach { c ->
            val layoutItem = layoutItems.firstOrNull { it.id == c.key }
            // A saved layout entry wins. Otherwise the component's own column is used with
            // rowPosition minus one, so rowPosition 3 gives row 2. Only this one position is
            // offered.
            addComponentView(c, sequenceOf((layoutItem?.column ?: c.columnPosition) to (layoutItem?.row ?: (c.rowPosition - 1))))
        }
        if (editMode) enterEditMode(true, false)
        onBound()
    }

    /** Adds [c] at the first of [positions] (column to row) that is free. */
    private fun addComponentView(c: ControlCenterLocalComponentData, positions: Sequence<Pair<Int, Int>>): Boolean {
        // A type with no registered builder adds nothing and returns false.
        val builder = ComponentRegistry.forType(c.componentType) ?: return false
        val view = builder.build(context, c, null, BaseComponentView.Mode.PREVIEW)
        val wrapper = FrameLayout(context).apply { addView(view, builder.createLayoutParams(c)) }
        // any stops at the first position the grid accepts, so the lazy sequence is read no
        // further. With no grid, every position fails.
        val added = positions.any { (column, row) ->
            gridLayout?.addComponent(wrapper, column, row, c.widthGrid, c.heightGrid, c.key ?: "", null) == true
        }
        // Only a placed view is tracked and has its lock state refreshed.
        if (added) {
            componentViews.add(view)
            view.refreshLockState()
        }
        return added
    }

    private fun onComponentDeleted(key: String) {
        // Called by the grid on a delete; a key with no tracked view changes nothing.
        val view = componentViews.firstOrNull { it.componentConfig?.key == key } ?: return
        componentViews.remove(view)
        // A new list is assigned so collectors of uninstalledList see the removal.
        view.componentConfig?.let { _uninstalledList.value = _uninstalledList.value + it }
    }

    suspend fun enterEditMode(enabled: Boolean, save: Boolean) {
        gridLayout?.setEditMode(enabled, save)
    }

    /** Leaves edit mode, saving the grid positions and the removed components. */
    suspend fun saveEdit() {
        gridLayout?.setEditMode(false, true)
        // Positions are saved through setEditMode's save flag, and the removed components are
        // stored under the bound key.
        ControlCenterLocalComponentDataSource.saveUninstalledComponentData(data?.key, _uninstalledList.value)
    }

    /** Leaves edit mode without saving, laying the saved state out again. */
    suspend fun cancelEdit() {
        gridLayout?.setEditMode(false, false)
        // Rebinding reloads the stored uninstalled list, which undoes any deletions made since the
        // last save.
        data?.let { bindData(it, {}, false, true) }
    }

    fun removeWaterMark() {
        waterMarkView?.let { removeView(it) }
        // Cleared so that a second call does nothing.
        waterMarkView = null
    }

    /**
     * Puts [item] at the first free grid position: [onFailure] gets it when nothing fits, else
     * [onAdded] gets it and the remaining uninstalled components.
     */
    fun addViewAutoPosition(
        item: ControlCenterLocalComponentData,
        onFailure: (Any?) -> Any?,
        onAdded: (ControlCenterLocalComponentData, List<*>) -> Unit
    ) {
        // Candidates run row by row, with columns 0 to 3 inside each row, for rows 0 until
        // gridColumns: (0,0), (1,0), (2,0), (3,0), (0,1), and so on.
        val positions = (0 until GridPositionLayout.gridColumns).asSequence().flatMap { row -> (0 until 4).asSequence().map { it to row } }
        if (addComponentView(item, positions)) {
            // The item is removed by key, and onAdded gets the shortened list.
            _uninstalledList.value = _uninstalledList.value.filter { it.key != item.key }
            onAdded(item, _uninstalledList.value)
        } else {
            onFailure(item)
        }
    }
}

/** Lays [data] out in the activity's preview. */
internal suspend fun initControlCenterResource(activity: ControlCenterMainActivity, data: ControlCenterData) {
    // Binds outside edit mode with a no-op callback.
    activity.binding.preview.bindData(data, {}, false, true)
}
