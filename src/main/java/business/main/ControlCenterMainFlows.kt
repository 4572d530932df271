/*
 * Top-level functions that the control-center main screen delegates to. Button flows forward to
 * the preview's edit-mode calls. Unlock callbacks change the view model's loaded data in place and
 * then set it on dataLiveData again, and unlock end saves the selection. The remaining extensions
 * set analytics fields and pass touches from an overlay on to a list.
 */
package business.main

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvotec.shortcut.common.extension.ViewEvent
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import tool.ControlCenterHelper

/** Edit button of the control center screen: the preview enters edit mode. */
internal suspend fun runEditClickFlow(activity: ControlCenterMainActivity) {
    activity.binding.preview.enterEditMode(true, true)
}

/** Save button: the preview leaves edit mode and keeps the new layout. */
internal suspend fun runSaveClickFlow(activity: ControlCenterMainActivity) {
    activity.binding.preview.saveEdit()
}

/** Left button of the leave-edit alert: the preview leaves edit mode without saving. */
internal suspend fun runLeftClickFlow(activity: ControlCenterMainActivity) {
    activity.binding.preview.cancelEdit()
}

/** Apply button, after the selection was installed: saves the state and posts the apply event. */
internal fun runApplyFlow(activity: ControlCenterMainActivity) {
    activity.saveControlCenterState()
    activity.viewModel.applyEvent.value = ViewEvent(true)
}

/**
 * Suspending form of [ControlCenterMainViewModel.onBatchUnlocked]: every component of the shown
 * control center is unlocked and the data is published again.
 */
internal suspend fun onBatchUnlocked(source: String?, viewModel: ControlCenterMainViewModel) {
    // A null source leaves the previous value in place.
    if (source != null) viewModel.source = source
    val data = viewModel.getControlCenterData() ?: return
    data.unlockAllComponent()
    // Setting the same object again, now changed, still notifies LiveData observers.
    viewModel.dataLiveData.value = data
}

/** A reward ad unlocked [component]: it is marked unlocked and the data is published again. */
internal suspend fun onUnlockSuccess(
    viewModel: ControlCenterMainViewModel,
    component: ControlCenterLocalComponentData
) {
    // This flag is set even when no data is loaded and the function returns on the next line.
    component.isUnlocked = true
    val data = viewModel.getControlCenterData() ?: return
    data.unlockComponent(component)
    viewModel.dataLiveData.value = data
}

/** Suspending form of [ComponentUnlockBottomSheetDialog.onUnlockEnd]: saves the control center. */
internal suspend fun onUnlockEnd(dialog: ComponentUnlockBottomSheetDialog) {
    ControlCenterHelper.saveControlCenter(
        dialog.sharedViewModel.selectedData?.toUnInstallLocalItem(),
        dialog.coinCount
    )
}

/** Sets the analytics values that [ControlCenterNavViewModel.toBundle] reports. */
fun ControlCenterNavViewModel.setSource(tab: String?, _name: String?, _key: String?) {
    this.tab = tab
    this.name = _name
    this.key = _key
}

/**
 * The Get more background lies over [recycler]: its touches are passed on to the list (moved to
 * the list's coordinates) so a swipe over it scrolls the list; its own click listener still runs.
 */
fun View.setTargetRecycler(recycler: RecyclerView) {
    setOnTouchListener { view, event ->
        val copy = MotionEvent.obtain(event)
        // The offset is the gap between the two views' left and top edges. Both edges are relative
        // to each view's own parent, so the mapping holds when the two views share a parent.
        copy.offsetLocation((view.left - recycler.left).toFloat(), (view.top - recycler.top).toFloat())
        recycler.dispatchTouchEvent(copy)
        // Only the copy is recycled; the original event still belongs to the framework.
        copy.recycle()
        // Not consuming the event lets the view's own click handling run too.
        false
    }
}
