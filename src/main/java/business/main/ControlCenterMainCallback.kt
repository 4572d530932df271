/*
 * Each instance runs one fixed reaction on ControlCenterMainActivity, chosen by the caseIndex
 * given at construction, and is passed around as a plain `(Any?) -> Any?` callback. Branches 0 to
 * 7 cover different events: showing loaded data, batch unlock, swapping in the batch unlock
 * dialog, unlocking everything or one component, toggling loading, removing an install-sheet entry
 * and adding a component view. Any other index toggles the error state. The meaning of `param`
 * depends on the branch and is cast inside it, so a caller must pass the type that branch expects
 * or the cast throws.
 */
package business.main

import androidx.core.view.isVisible

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import business.detail.ControlCenterBatchUnlockDialog
import com.zalrara.controlcenter.data.ControlCenterData
import kotlinx.coroutines.launch
import com.lorvotec.shortcut.common.widget.setErrorVisible
import com.lorvotec.shortcut.common.widget.setLoadingVisible

/**
 * caseIndex is fixed for the instance's life, so one instance always takes the same branch on
 * every call.
 */
class ControlCenterMainCallback(
    private val activity: ControlCenterMainActivity,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Branches 0 and 6 use non-null casts, so a null or mistyped param throws there. Branches 4, 5
     * and 7 cast to nullable types and accept null.
     */
    override fun invoke(param: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val data = param as ControlCenterData
                
                // The unlock label stays visible while any component is still locked.
                activity.binding.tvUnlock.visibility =
                    if (data.isUnlockedAllComponent()) View.GONE else View.VISIBLE
                activity.binding.clBottom.isVisible = true
                activity.binding.preview.isVisible = true
                activity.binding.llEdit.isVisible = true
                
                // Resource setup runs in the activity's lifecycle scope and is cancelled with it,
                // while the visibility changes above apply at once.
                activity.lifecycleScope.launch {
                    initControlCenterResource(activity, data)
                }
                
                val component = activity.intent?.let {
                    androidx.core.content.IntentCompat.getParcelableExtra(
                        it,
                        "extra_control_center_component_data",
                        com.zalrara.controlcenter.data.ControlCenterLocalComponentData::class.java
                    ) as com.zalrara.controlcenter.data.ControlCenterLocalComponentData?
                }
                if (component != null) {
                    // The extra is removed before the dialog opens, so a later run of this branch
                    // on the same intent reads null and does not show it again.
                    activity.intent?.removeExtra("extra_control_center_component_data")
                    activity.showComponentUnlockDialog(component, false)
                }
            }
            1 -> {
                // This runs in the view model's scope, so it is not tied to the activity's
                // lifecycle scope.
                activity.viewModel.viewModelScope.launch {
                    onBatchUnlocked(null, activity.viewModel)
                }
            }
            2 -> {
                // Any open single-unlock dialog is closed and its reference cleared before the
                // batch dialog is shown. dismissAllowingStateLoss also works after state has been
                // saved.
                activity.unlockDialog?.dismissAllowingStateLoss()
                activity.unlockDialog = null
                
                // With no selection, both key and title are null and are stored as null arguments.
                val cKey = activity.viewModel.getSelectedData()?.key
                val cTitle = activity.viewModel.getSelectedData()?.title
                val cTab = activity.tab
                
                val dialog = ControlCenterBatchUnlockDialog().apply {
                    arguments = Bundle().apply {
                        putString("control_center_key", cKey)
                        putString("control_center_title", cTitle)
                        putString("source", "applyrs")
                        putString("tab", cTab)
                    }
                }
                dialog.showSafely(activity.supportFragmentManager, "ControlCenterBatchUnlockDialog")
            }
            3 -> {
                activity.unlockDialog?.dismissAllowingStateLoss()
                activity.unlockDialog = null
                
                val preview = activity.binding.preview
                preview.removeWaterMark()
                @Suppress("UNCHECKED_CAST")
                preview.componentViews.forEach {
                    // Status bar views are skipped and keep their lock state.
                    if (it !is com.zalrara.controlcenter.custom.StatusBarComponentView) {
                        it.componentConfig?.unlocked = true
                        it.refreshLockState()
                    }
                }
                activity.binding.tvUnlock.isVisible = false
                // When no service instance exists, only the local preview is updated.
                com.zalrara.controlcenter.service.ControlCenterService.instance
                    ?.unlockControlCenter(activity.viewModel.getSelectedData()?.key)
                
                // The theme is marked and the theme detail screen notified only the first time for
                // this source.
                if (!tool.ControlCenterHelper.isThemeUnlocked(activity.viewModel.source)) {
                    tool.ControlCenterHelper.markThemeUnlocked(activity.viewModel.source)
                    com.lorvotec.shortcut.common.utils.ActivityTracker.getThemeDetailActivity()
                        ?.unlockAllControlCenter()
                }
            }
            4 -> {
                val item = param as com.zalrara.controlcenter.data.ControlCenterLocalComponentData?
                
                val preview = activity.binding.preview
                // A null item means unlock all: the watermark goes and every non-status-bar view
                // unlocks. An item of componentType 101 also drops the watermark. An item with key
                // "a" and another type unlocks only the view whose config key is "a".
                if (item == null || item.componentType == 101) {
                    preview.removeWaterMark()
                }
                
                @Suppress("UNCHECKED_CAST")
                preview.componentViews.forEach { view ->
                    if (view !is com.zalrara.controlcenter.custom.StatusBarComponentView && (item == null || item.key == view.componentConfig?.key)) {
                        view.componentConfig?.unlocked = true
                        view.refreshLockState()
                    }
                }
                
                // When item is null, a null component key is passed.
                com.zalrara.controlcenter.service.ControlCenterService.instance
                    ?.refreshComponent(activity.viewModel.getSelectedData()?.key, item?.key)
                
                activity.viewModel.source?.let {
                    com.lorvotec.shortcut.common.utils.MmkvStore.getBooleanOrFalse(
                    "theme_c_i_unlock_${it}",
                    true
                )
                }
                
                com.lorvotec.shortcut.common.utils.ActivityTracker.getThemeDetailActivity()
                    ?.unlockControlCenterItem()
            }
            5 -> {
                activity.binding.statusPageView.setLoadingVisible(param as Boolean?)
            }
            6 -> {
                val data = param as com.zalrara.controlcenter.data.ControlCenterLocalComponentData
                // The false flag is forwarded unchanged to the install dialog's removal.
                activity.installDialog?.removeCurrentComponent(false)
            }
            7 -> {
                val data = param as com.zalrara.controlcenter.data.ControlCenterLocalComponentData?
                if (data != null) {
                    // The view gets a case-6 instance of this class, so when it invokes that
                    // callback the install sheet's current component is removed.
                    activity.binding.preview.addViewAutoPosition(
                        data,
                        ControlCenterMainCallback(activity, 6),
                        InstallSheetRefreshCallback(activity)
                    )
                }
            }
            else -> {
                // Any caseIndex outside 0 to 7 lands here.
                activity.binding.statusPageView.setErrorVisible(param as Boolean?)
            }
        }
        return Unit
    }
}
