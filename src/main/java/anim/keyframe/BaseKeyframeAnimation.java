/*
 * Turns a progress value into an animated value by way of the keyframe list given at construction.
 * setProgress clamps incoming progress to the provider's start and end, and notifies listeners
 * when the provider's isAtEnd check passes. getValue maps progress into the current keyframe's
 * local span and applies that keyframe's interpolator, or its separate x and y interpolators when
 * both exist. It passes the result to the subclass's computeValue or computeSplitValue. The result
 * is cached and reused while no value callback is set and the provider sees the same local
 * progress.
 */
package anim.keyframe;

import android.animation.TimeInterpolator;

import androidx.work.impl.model.l_2;
import app.task.MultiKeyframeProvider;
import app.util.AppHelper;
import anim.value.Keyframe;
import okio.internal.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class BaseKeyframeAnimation {
    public final ProgressProvider progressProvider;
    public float progress;
    public final ArrayList listeners;
    public boolean isDiscrete;
    public l_2 valueCallback;
    public Object cachedValue;
    /**
     * startProgress and endProgress use -1 to mean not yet read; each is fetched from the provider
     * once and then reused.
     */
    public float startProgress;
    public float endProgress;

    public BaseKeyframeAnimation(List list) {
        this.listeners = new ArrayList(1);
        this.isDiscrete = false;
        this.progress = 0.0f;
        this.cachedValue = null;
        this.startProgress = -1.0f;
        this.endProgress = -1.0f;
        // The provider type follows the keyframe count: none, exactly one, or two or more.
        if (list.isEmpty()) {
            this.progressProvider = new f_2(2);
        } else if (list.size() == 1) {
            this.progressProvider = new SingleKeyframeProvider(list);
        } else {
            this.progressProvider = new MultiKeyframeProvider(list);
        }
    }

    public final void addListener(UpdateListener updateListener) {
        this.listeners.add(updateListener);
    }

    /**
     * Only subclasses that override this can handle keyframes with both x and y interpolators,
     * which getValue routes here.
     */
    public Object computeSplitValue(Keyframe keyframe, float f, float f2, float f3) {
        throw new UnsupportedOperationException("This animation does not support split dimensions!");
    }

    public final Keyframe getCurrentKeyframe() {
        Keyframe currentKeyframe = this.progressProvider.getCurrentKeyframe();
        AppHelper.decrementCounter();
        return currentKeyframe;
    }

    public float getEndProgress() {
        if (this.endProgress == -1.0f) {
            this.endProgress = this.progressProvider.getEndProgress();
        }
        return this.endProgress;
    }

    public final float getInterpolatedProgress() {
        Keyframe currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isDegenerate()) {
            return 0.0f;
        }
        return currentKeyframe.interpolator.getInterpolation(getLinearCurrentProgress());
    }

    public final float getLinearCurrentProgress() {
        // A discrete animation reports 0 whatever the progress.
        if (this.isDiscrete) {
            return 0.0f;
        }
        Keyframe currentKeyframe = getCurrentKeyframe();
        if (currentKeyframe.isDegenerate()) {
            return 0.0f;
        }
        // Example: a keyframe spanning 0.2 to 0.6 at progress 0.5 gives (0.5 - 0.2) / (0.6 - 0.2)
        // = 0.75.
        return (this.progress - currentKeyframe.getStartProgress()) / (currentKeyframe.getEndProgress() - currentKeyframe.getStartProgress());
    }

    public Object getValue() {
        float linearCurrentProgress = getLinearCurrentProgress();
        // isSameProgress is only consulted when no value callback is set. For
        // SingleKeyframeProvider the call also stores the value, so a repeated value returns the
        // cache.
        if (this.valueCallback == null && this.progressProvider.isSameProgress(linearCurrentProgress)) {
            return this.cachedValue;
        }
        Object computeSplitValue;
        Keyframe currentKeyframe = getCurrentKeyframe();
        TimeInterpolator timeInterpolator = currentKeyframe.xInterpolator;
        TimeInterpolator yInterpolator;
        if (timeInterpolator == null || (yInterpolator = currentKeyframe.yInterpolator) == null) {
            computeSplitValue = computeValue(currentKeyframe, getInterpolatedProgress());
        } else {
            computeSplitValue = computeSplitValue(currentKeyframe, linearCurrentProgress, timeInterpolator.getInterpolation(linearCurrentProgress), yInterpolator.getInterpolation(linearCurrentProgress));
        }
        this.cachedValue = computeSplitValue;
        return this.cachedValue;
    }

    public abstract Object computeValue(Keyframe keyframe, float f);

    public void notifyListeners() {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.listeners;
            if (i < arrayList.size()) {
                ((UpdateListener) arrayList.get(i)).onValueChanged();
                i++;
            } else {
                return;
            }
        }
    }

    public void setProgress(float f) {
        ProgressProvider progressProvider = this.progressProvider;
        // With an empty provider, progress never changes and listeners are never notified.
        if (!progressProvider.isEmpty()) {
            if (this.startProgress == -1.0f) {
                this.startProgress = progressProvider.getStartProgress();
            }
            // Example: with a range of 0.1 to 0.9, an input of 0.05 is stored as 0.1 and 0.95 is
            // stored as 0.9.
            if (f < this.startProgress) {
                if (this.startProgress == -1.0f) {
                    this.startProgress = progressProvider.getStartProgress();
                }
                f = this.startProgress;
            } else if (f > getEndProgress()) {
                f = getEndProgress();
            }
            if (f != this.progress) {
                this.progress = f;
                if (progressProvider.isAtEnd(f)) {
                    notifyListeners();
                }
            }
        }
    }

    /**
     * Setting a non-null callback also turns off value caching in getValue.
     */
    public final void setValueCallback(l_2 callback) {
        l_2 typedValueCallbackAdapter = this.valueCallback;
        if (typedValueCallbackAdapter != null) {
            Objects.requireNonNull(typedValueCallbackAdapter);
        }
        this.valueCallback = callback;
    }
}
