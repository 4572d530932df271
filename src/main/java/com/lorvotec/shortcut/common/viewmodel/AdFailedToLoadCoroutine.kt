/*
 * Emits false on loadState, the same value HideNativeAdCoroutine sends.
 */
package com.lorvotec.shortcut.common.viewmodel

suspend fun IntroduceAdViewModel.AdFailedToLoadCoroutine() {
    loadState.emit(false)
}
