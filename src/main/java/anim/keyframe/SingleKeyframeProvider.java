/*
 * Progress provider for a one-keyframe list: it keeps the first element and answers every query
 * from it.
 */
package anim.keyframe;

import java.util.List;

import anim.value.Keyframe;

public final class SingleKeyframeProvider implements ProgressProvider {
    public float lastProgress = -1.0f;
    public final Keyframe keyframe;

    public SingleKeyframeProvider(List list) {
        this.keyframe = (Keyframe) list.get(0);
    }

    @Override
    public final float getEndProgress() {
        return this.keyframe.getEndProgress();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final float getStartProgress() {
        return this.keyframe.getStartProgress();
    }

    @Override
    public final boolean isSameProgress(float f) {
        // Checks and records at once. A repeat of the last value returns true, and a new value is
        // stored and returns false.
        if (this.lastProgress == f) {
            return true;
        }
        this.lastProgress = f;
        return false;
    }

    @Override
    public final Keyframe getCurrentKeyframe() {
        return this.keyframe;
    }

    @Override
    public final boolean isAtEnd(float f) {
        // Every progress counts as at the end unless the keyframe is degenerate.
        return !this.keyframe.isDegenerate();
    }
}
