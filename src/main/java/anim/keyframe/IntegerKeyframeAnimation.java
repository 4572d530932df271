/*
 * One class serves several keyframe value types, chosen by mode at construction. In computeValue,
 * modes 0 and 1 yield Integers through interpolateInt, and every other mode returns ShapeValue
 * keyframe values without blending. In interpolateInt, mode 0 uses IntegerEvaluator on a clamped
 * fraction, and other modes blend cached unboxed ints linearly. In both branches a value
 * callback's non-null result takes precedence.
 */
package anim.keyframe;

import android.graphics.PointF;

import androidx.work.impl.model.l_2;
import anim.evaluator.IntegerEvaluator;
import anim.model.ShapeValue;
import anim.utils.MathUtils;
import anim.value.Keyframe;

import java.util.List;

public final class IntegerKeyframeAnimation extends NumericKeyframeAnimation {
    /**
     * Fixed at construction; it picks the branch in both computeValue and interpolateInt.
     */
    public final int mode;

    public IntegerKeyframeAnimation(List list, int mode) {
        super(list);
        this.mode = mode;
    }

    @Override
    public final Object computeValue(Keyframe keyframe, float f) {
        switch (mode) {
            case 0:
                return Integer.valueOf(interpolateInt(keyframe, f));
            case 1:
                return Integer.valueOf(interpolateInt(keyframe, f));
            default:
                Object obj = keyframe.startValue;
                l_2 typedHolder = this.valueCallback;
                if (typedHolder != null) {
                    Float f2 = keyframe.endFrame;
                    // A missing end frame is passed as Float.MAX_VALUE and a missing end value as
                    // the start value, so neither reaches the callback as null.
                    float floatValue = f2 == null ? Float.MAX_VALUE : f2.floatValue();
                    Object updateParams = typedHolder.l(keyframe.startFrame, floatValue, (ShapeValue) obj, keyframe.endValue == null ? (ShapeValue) obj : (ShapeValue) keyframe.endValue, f, getInterpolatedProgress(), this.progress);
                    return (ShapeValue) updateParams;
                } else if (f == 1.0f && keyframe.endValue != null) {
                    return (ShapeValue) keyframe.endValue;
                } else {
                    return (ShapeValue) obj;
                }
        }
    }

    public int interpolateInt(Keyframe keyframe, float f) {
        switch (mode) {
            case 0:
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                Object obj = keyframe.startValue;
                l_2 typedHolder = this.valueCallback;
                if (typedHolder != null) {
                    Integer num = (Integer) typedHolder.l(keyframe.startFrame, keyframe.endFrame.floatValue(), (Integer) obj, (Integer) keyframe.endValue, f, getLinearCurrentProgress(), this.progress);
                    if (num != null) {
                        return num.intValue();
                    }
                }
                // Unlike the other branch, this one sends the fraction through MathUtils.clamp
                // with bounds 0 and 1 before evaluating.
                return IntegerEvaluator.evaluate(MathUtils.clamp(f, 0.0f, 1.0f), (Integer) obj, (Integer) keyframe.endValue);
            default:
                // Both values must exist before a callback is tried.
                if (keyframe.startValue == null || keyframe.endValue == null) {
                    throw new IllegalStateException("Missing values for keyframe.");
                }
                Object obj2 = keyframe.startValue;
                l_2 typedHolder2 = this.valueCallback;
                if (typedHolder2 != null) {
                    Integer num2 = (Integer) typedHolder2.l(keyframe.startFrame, keyframe.endFrame.floatValue(), (Integer) obj2, (Integer) keyframe.endValue, f, getLinearCurrentProgress(), this.progress);
                    if (num2 != null) {
                        return num2.intValue();
                    }
                }
                // 784923401 marks a value that has not been cached yet
                if (keyframe.startValueInt == 784923401) {
                    keyframe.startValueInt = ((Integer) keyframe.startValue).intValue();
                }
                int i = keyframe.startValueInt;
                if (keyframe.endValueInt == 784923401) {
                    keyframe.endValueInt = ((Integer) keyframe.endValue).intValue();
                }
                int i2 = keyframe.endValueInt;
                PointF pointF = MathUtils.tempPoint;
                // The int cast truncates toward zero: start 10, end 20 and fraction 0.25 give 0.25
                // * 10 + 10 = 12.5, which is returned as 12.
                return (int) ((f * ((float) (i2 - i))) + ((float) i));
        }
    }
}
