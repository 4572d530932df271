/*
 * Runnable that sizes a permission item's container around its arrow. Type 0 moves the arrow down
 * and sets the container height at once. Any other type animates the container from its expanded
 * height to that height plus the arrow's, then switches the arrow to the up image. Both paths copy
 * the arrow's height into the layout's flag whenever flag is still zero.
 */
package business.permission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;

import com.zalrara.controlcenter.tool.DimensionUtils;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class PermissionLayoutRunnable implements Runnable {
    public final AppCompatImageView arrowView;
    public final int type;
    public final ViewGroup container;
    public final NewPermissionItemLayout layout;

    public PermissionLayoutRunnable(final NewPermissionItemLayout layout, final AppCompatImageView arrowView, final ViewGroup container, final int type) {
        this.type = type;
        this.layout = layout;
        this.arrowView = arrowView;
        this.container = container;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                // flag caches the arrow height; an arrow that has not been measured reports 0, so
                // flag stays 0 and the block below is skipped.
                if (this.layout.flag == 0) {
                    this.layout.flag = this.arrowView.getHeight();
                }
                if (this.layout.flag > 0) {
                    this.arrowView.setTranslationY((float)(this.layout.flag + DimensionUtils.dpToPx(10)));
                    // If dpToPx(10) gives 30 and the arrow is 24 px, the arrow moves down 54 px
                    // and the container becomes the barrier's bottom plus 54 px.
                    this.container.getLayoutParams().height = this.layout.binding.barrier.getBottom() + DimensionUtils.dpToPx(10) + this.layout.flag;
                    this.container.requestLayout();
                }
                return;
            }
            default: {
                if (this.layout.flag == 0) {
                    this.layout.flag = this.arrowView.getHeight();
                }
                final int intValue = this.layout.expandedHeight + DimensionUtils.dpToPx(10);
                final int n = intValue + this.layout.flag;
                // With an expanded height of 200, 10 dp as 30 px and a 24 px arrow, the animation
                // runs from 230 to 254 over 300 ms; when flag is 0, both ends are equal.
                if (intValue > 0 && n > 0) {
                    final ValueAnimator ofInt = ValueAnimator.ofInt(new int[] { intValue, n });
                    ofInt.setDuration(300L);
                    ofInt.addUpdateListener(new ViewAnimationUpdater(this.container, intValue, this.layout, this.arrowView, 1));
                    ofInt.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            layout.binding.ivArrow.setImageResource(R.drawable.ic_control_center_guide_arrowup);
                        }
                    });
                    ofInt.start();
                    return;
                }
                // When either end is not positive, nothing animates: the height falls back to
                // WRAP_CONTENT and the up arrow is set at once.
                this.container.getLayoutParams().height = -2;
                this.layout.binding.ivArrow.setImageResource(R.drawable.ic_control_center_guide_arrowup);
            }
        }
    }
}
