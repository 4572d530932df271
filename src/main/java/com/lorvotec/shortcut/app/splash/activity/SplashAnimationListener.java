/*
 * Receives the result of a Lottie load task, puts the loaded composition into the splash
 * activity's overlay animation view and starts playback, then detaches itself from the task so the
 * callback acts once.
 */
package com.lorvotec.shortcut.app.splash.activity;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

import app.ui.binding.LottieBinding;

public final class SplashAnimationListener implements LottieListener {
    public final LottieTask task;
    public final SplashActivity activity;

    public SplashAnimationListener(LottieTask task, SplashActivity activity) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void onResult(Object oResult) {
        LottieComposition result = (LottieComposition) oResult;
        // A null result skips the view update, but the listener is still removed below.
        if (result != null) {
            ((LottieBinding) activity.getBinding()).overlayAnimationView.setComposition(result);
            ((LottieBinding) activity.getBinding()).overlayAnimationView.playAnimation();
        }

        // One-shot listener: unregister itself from the task once the result arrived
        task.removeListener(this);
    }
}
