/*
 * Handles events from the app list view model. Only AppListLoaded does anything; save success is
 * ignored.
 */
package com.lorvotec.shortcut.app.icons.fragment

internal suspend fun DiyChangeIconFragment.collectUiEvents() {
    appListViewModelLazy.value.uiEvents.collect {
        when (it) {
            is DiyChangeIconFragmentAppListViewModelUiEnvent.AppListLoaded -> {
                val data = viewModel.selectedApp.value ?: return@collect
                if (data != null) {
                    val loadedData = viewModel.appListProvider.findAppInfoByComponentName(
                        data.componentName
                    )
                    // If the reloaded entry differs, it replaces the selection and the picker
                    // still opens. An identical entry ends the event here, and a missing entry
                    // goes straight to the picker. With no selection at all, the line above
                    // already stops.
                    if (loadedData != null) if (data != loadedData) viewModel.updateSelectedApp(
                        loadedData
                    ) else return@collect
                }
                pickAppLauncher.launch(true)
            }

            is DiyChangeIconFragmentAppListViewModelUiEnvent.SaveSuccessEvent -> {}
        }
    }
}
