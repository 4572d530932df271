/*
 * Gives BaseKeyframeAnimation its current keyframe, its clamping range, and the checks it uses for
 * notifying listeners and caching.
 */
package anim.keyframe;

import anim.value.Keyframe;

public interface ProgressProvider {
    Keyframe getCurrentKeyframe();
    float getEndProgress();
    float getStartProgress();
    boolean isAtEnd(float progress);
    boolean isEmpty();
    boolean isSameProgress(float progress);
}
