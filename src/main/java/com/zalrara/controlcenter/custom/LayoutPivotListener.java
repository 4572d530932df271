/*
 * Centers a view's pivot for scaling and rotation once layout has given the view its size, then
 * detaches itself so the work happens once per registration. Steps 0 and 3 also make the view
 * visible after the pivot is set, while every other step value only sets the pivot.
 */
package com.zalrara.controlcenter.custom;

import android.view.View;

import com.zalrara.controlcenter.ControlCenterConstants;

public final class LayoutPivotListener implements View.OnLayoutChangeListener {
    public final int step;

    public LayoutPivotListener(int step) {
        this.step = step;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.step) {
            case 0: {
                // Removing the listener first makes it one-shot, so later layout passes, such as
                // after a resize, leave the pivot where this call put it.
                view.removeOnLayoutChangeListener(this);
                // Sizes are cast to float before halving so odd sizes keep the half pixel; a 201
                // by 120 view gets pivot (100.5, 60).
                view.setPivotX(((float) view.getWidth()) / 2.0f);
                view.setPivotY(((float) view.getHeight()) / 2.0f);
                // Visibility is set only after the pivot, so the view first appears with its
                // centered pivot already in place.
                view.setVisibility(View.VISIBLE);
                String tag = ControlCenterConstants.TAG;
                if (view.getWidth() != 0) {
                    view.getHeight();
                }
                return;
            }
            case 1: {
                view.removeOnLayoutChangeListener(this);
                view.setPivotX(((float) view.getWidth()) / 2.0f);
                view.setPivotY(((float) view.getHeight()) / 2.0f);
                String tag = ControlCenterConstants.TAG;
                return;
            }
            case 2: {
                view.removeOnLayoutChangeListener(this);
                view.setPivotX(((float) view.getWidth()) / 2.0f);
                view.setPivotY(((float) view.getHeight()) / 2.0f);
                String tag = ControlCenterConstants.TAG;
                return;
            }
            case 3: {
                view.removeOnLayoutChangeListener(this);
                view.setPivotX(((float) view.getWidth()) / 2.0f);
                view.setPivotY(((float) view.getHeight()) / 2.0f);
                view.setVisibility(View.VISIBLE);
                String tag = ControlCenterConstants.TAG;
                if (view.getWidth() != 0) {
                    view.getHeight();
                }
                return;
            }
            case 4: {
                view.removeOnLayoutChangeListener(this);
                view.setPivotX(((float) view.getWidth()) / 2.0f);
                view.setPivotY(((float) view.getHeight()) / 2.0f);
                String tag = ControlCenterConstants.TAG;
                return;
            }
            default: {
                view.removeOnLayoutChangeListener(this);
                view.setPivotX(((float) view.getWidth()) / 2.0f);
                view.setPivotY(((float) view.getHeight()) / 2.0f);
                String tag = ControlCenterConstants.TAG;
                return;
            }
        }
    }
}
