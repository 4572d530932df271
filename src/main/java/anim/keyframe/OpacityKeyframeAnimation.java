/*
 * Wraps the holder passed in. k takes the Float the holder gives for the frame context and
 * multiplies it by 2.55, so 100 becomes 255, while a null passes through as null.
 */
package anim.keyframe;

import androidx.work.impl.model.l_2;
import anim.value.FrameContext;
import com.airbnb.lottie.g0_2;

public final class OpacityKeyframeAnimation extends l_2 {
    public final l_2 holder;

    public OpacityKeyframeAnimation(l_2 callback) {
        super(23);
        this.holder = callback;
    }

    @Override
    public final Object k(FrameContext frameContext) {
        Float f = (Float) this.holder.k(frameContext);
        if (f == null) {
            return null;
        }
        return Float.valueOf(f.floatValue() * 2.55f);
    }
}
