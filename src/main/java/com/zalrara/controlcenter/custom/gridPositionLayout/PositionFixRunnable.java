/*
 * Returns a FrameLayout to a stored left and top position while keeping its current width and
 * height, then clears its position-fixed tag and lets the parent intercept touch events again.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class PositionFixRunnable implements Runnable {
    public final FrameLayout view;

    public final int left;

    public final int top;

    public final LayoutAnimator callback;

    public PositionFixRunnable(FrameLayout view, int left, int top, LayoutAnimator callback) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.callback = callback;
    }

    @Override
    public final void run() {
        View view = this.view;
        // Layout is redone only when the view has drifted, so a view already in place costs no
        // extra layout call.
        if (view.getLeft() != this.left || view.getTop() != this.top) {
            view.layout(this.left, this.top, this.left + view.getWidth(), this.top + view.getHeight());
        }
        view.setTag(R.id.tag_position_fixed, null);
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
