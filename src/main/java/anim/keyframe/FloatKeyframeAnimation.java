/*
 * Animates a float property between a keyframe's start and end values. computeValue and
 * getCurrentValue both go through interpolateFloat. That method lets a set value callback supply
 * the number first. Otherwise it caches the keyframe's unboxed start and end values on first use
 * and passes them to MathUtils.lerp.
 */
package anim.keyframe;

import androidx.work.impl.model.l_2;
import anim.utils.MathUtils;
import anim.value.Keyframe;

import java.util.List;

public final class FloatKeyframeAnimation extends NumericKeyframeAnimation {
    public FloatKeyframeAnimation(List list) {
        super(list);
    }

    @Override
    public final Object computeValue(Keyframe keyframe, float f) {
        return Float.valueOf(interpolateFloat(keyframe, f));
    }

    public final float getCurrentValue() {
        return interpolateFloat(getCurrentKeyframe(), getInterpolatedProgress());
    }

    public final float interpolateFloat(Keyframe keyframe, float f) {
        // Both values are required even when a callback will supply the result, since this check
        // comes first.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }
        Object obj = keyframe.startValue;
        l_2 typedHolder = this.valueCallback;
        if (typedHolder != null) {
            // A null callback result falls back to the cached-value interpolation below.
            Float f2 = (Float) typedHolder.l(keyframe.startFrame, keyframe.endFrame.floatValue(), (Float) obj, (Float) keyframe.endValue, f, getLinearCurrentProgress(), this.progress);
            if (f2 != null) {
                return f2.floatValue();
            }
        }
        // -3.9876458E6f marks a value that has not been cached yet
        if (keyframe.startValueFloat == -3.9876458E6f) {
            keyframe.startValueFloat = ((Float) keyframe.startValue).floatValue();
        }
        float f3 = keyframe.startValueFloat;
        if (keyframe.endValueFloat == -3.9876458E6f) {
            keyframe.endValueFloat = ((Float) keyframe.endValue).floatValue();
        }
        return MathUtils.lerp(f3, keyframe.endValueFloat, f);
    }
}
