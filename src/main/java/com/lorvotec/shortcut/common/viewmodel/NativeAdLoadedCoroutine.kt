/*
 * Emits true on loadState; the other two extensions here emit false.
 */
package com.lorvotec.shortcut.common.viewmodel

suspend fun IntroduceAdViewModel.NativeAdLoadedCoroutine() {
    loadState.emit(true)
}
