/*
 * Runs once when the thread's message queue goes idle. Unless a check on the fragment returns
 * true, it starts a linear float animation from 0 to 12 and back to 0, and hands every frame to a
 * ControlCenterAnimatorListener for that fragment. queueIdle returns false on both paths, so the
 * queue drops the handler after one run and a single registration yields at most one animation.
 */
package business.fragment;

import android.animation.ValueAnimator;
import android.os.MessageQueue;
import android.view.animation.LinearInterpolator;

public final class IdleWiggleHandler implements MessageQueue.IdleHandler {
    public final ControlCentersFragment fragment;

    public IdleWiggleHandler(ControlCentersFragment controlCentersFragment) {
        fragment = controlCentersFragment;
    }

    @Override
    public final boolean queueIdle() {
        ControlCentersFragment controlCentersFragment = fragment;
        if (com.bumptech.glide.d_2.p0(controlCentersFragment)) {
            return false;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(((float[]) new float[]{0.0f, 12.0f, 0.0f}));

        if (valueAnimator != null) {
            valueAnimator.setInterpolator(new LinearInterpolator());
        }

        if (valueAnimator != null) {
            // Two repeats give three passes of 800 ms each, 2400 ms in all.
            valueAnimator.setRepeatCount(2);
        }

        if (valueAnimator != null) {
            valueAnimator.setDuration(800L);
        }

        if (valueAnimator != null) {
            valueAnimator.addUpdateListener(new ControlCentersAnimatorListener(controlCentersFragment));
        }

        if (valueAnimator != null) {
            valueAnimator.start();
        }

        return false;
    }
}
