/*
 * Starts a short value animation for a WidgetsFragment the first time the message queue this
 * handler is added to goes idle.
 */
package com.lorvotec.widget.fragment;

import android.animation.ValueAnimator;
import android.os.MessageQueue;
import android.view.animation.LinearInterpolator;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class WidgetsIdleAnimationHandler implements MessageQueue.IdleHandler {

    public final WidgetsFragment fragment;

    public WidgetsIdleAnimationHandler(WidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean queueIdle() {
        MutableStateFlow mediaFlow = WidgetsFragment.editGuideFlow;
        WidgetsFragment fragment = this.fragment;
        // The animation is skipped when d_2.p0 returns true for the fragment.
        boolean unavailable = com.bumptech.glide.d_2.p0(fragment);
        if (!unavailable) {
            // Values run 0 to 12 and back in 800 ms. A repeatCount of 2 plays that three times,
            // about 2.4 seconds in all, and each frame goes to WidgetsAnimationListener built with
            // argument 0.
            final ValueAnimator animator = ValueAnimator.ofFloat(0, 12, 0);
            if (animator != null) {
                animator.setInterpolator(new LinearInterpolator());
            }
            if (animator != null) {
                animator.setRepeatCount(2);
            }
            if (animator != null) {
                animator.setDuration(800);
            }
            if (animator != null) {
                animator.addUpdateListener(new WidgetsAnimationListener(fragment, 0));
            }
            if (animator != null) {
                animator.start();
            }
        }
        // Returning false removes this handler from the queue, so it runs once per registration.
        return false;
    }
}
