package com.lorvotec.shortcut.app.splash.viewmodel

/** Events SplashViewModel sends to SplashActivity. */
sealed class SplashEvent {
    /** Leave the splash for the next screen. */
    object NavigateToMain : SplashEvent()

    /** Play the splash animation. */
    object LoadIntroModel : SplashEvent()
}
