/*
 * Copies each bottom-ad state from the common view model into the activity's live data for as long
 * as collection runs.
 */
package com.lorvotec.shortcut

internal suspend fun MainActivity.collectCommonViewModel() {
    commonViewModel.bottomAds.collect {
        mAdBottomStatesLiveData.value = it
    }
}
