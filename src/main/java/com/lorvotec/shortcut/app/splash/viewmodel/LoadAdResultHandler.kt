/*
 * Shows the launch ad only after a successful load; a failed load does nothing here.
 */
package com.lorvotec.shortcut.app.splash.viewmodel

internal fun SplashViewModel.handleLoadResult(isColdStart: Boolean, isLoaded: Boolean) {
    if (isLoaded) {
        showLaunchAd(isColdStart)
    }
}
