/*
 * Emits false on loadState, the same as AdFailedToLoadCoroutine does.
 */
package com.lorvotec.shortcut.common.viewmodel

suspend fun IntroduceAdViewModel.HideNativeAdCoroutine() {
    loadState.emit(false)
}
