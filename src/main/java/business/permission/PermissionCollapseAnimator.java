/*
 * Animator listener whose effect at animation end depends on the type code given with the view.
 * Type 0 hides the view and resets its height to wrap content; every other type only resets the
 * height. Start, repeat and cancel events are routed by type to private step hooks whose bodies
 * are empty, so only the end event changes the view.
 */
package business.permission;

import android.animation.Animator;
import android.view.View;

public final class PermissionCollapseAnimator implements Animator.AnimatorListener {
    public final int type;
    public final View view;

    /**
     * Only 0 is handled separately at the end; codes 1 to 4 and any other value all take the
     * default branch there.
     */
    public PermissionCollapseAnimator(View v, int i) {
        this.type = i;
        this.view = v;
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
        switch (this.type) {
            case 0: {
                this.onCollapseStep(animator);
                return;
            }
            case 1: {
                this.onExpandStep(animator);
                return;
            }
            case 2: {
                this.onFadeStep(animator);
                return;
            }
            case 3: {
                this.onGrowStep(animator);
                return;
            }
            case 4: {
                this.onShrinkStep(animator);
                return;
            }
            default: {
                this.onSlideStep(animator);
            }
        }
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (this.type) {
            case 0: {
                this.onCollapseStep(animator);
                return;
            }
            case 1: {
                this.onExpandStep(animator);
                return;
            }
            case 2: {
                this.onFadeStep(animator);
                return;
            }
            case 3: {
                this.onGrowStep(animator);
                return;
            }
            case 4: {
                this.onShrinkStep(animator);
                return;
            }
            default: {
                this.onSlideStep(animator);
            }
        }
    }

    @Override
    public void onAnimationStart(final Animator animator) {
        switch (this.type) {
            case 0: {
                this.onCollapseStep(animator);
                return;
            }
            case 1: {
                this.onExpandStep(animator);
                return;
            }
            case 2: {
                this.onFadeStep(animator);
                return;
            }
            case 3: {
                this.onGrowStep(animator);
                return;
            }
            case 4: {
                this.onShrinkStep(animator);
                return;
            }
            default: {
                this.onSlideStep(animator);
            }
        }
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        switch (this.type) {
            case 0: {
                this.view.setVisibility(View.GONE);
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so afterwards the stored height
                // follows the view's content instead of any fixed value set earlier.
                this.view.getLayoutParams().height = -2;
                return;
            }
            default: {
                this.view.getLayoutParams().height = -2;
            }
        }
    }

    /**
     * Each hook takes the animator but does nothing with it.
     */
    private void onSlideStep(final Animator animator) {
    }

    private void onShrinkStep(final Animator animator) {
    }

    private void onGrowStep(final Animator animator) {
    }

    private void onFadeStep(final Animator animator) {
    }

    private void onExpandStep(final Animator animator) {
    }

    private void onCollapseStep(final Animator animator) {
    }
}
