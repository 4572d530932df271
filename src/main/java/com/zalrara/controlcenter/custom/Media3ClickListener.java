/*
 * Forwards clicks on the playback controls of a Media3ComponentView to that view's
 * ComponentCallback, each listener instance handling one fixed action code.
 */
package com.zalrara.controlcenter.custom;

import android.view.View;

import controlcenter2.ComponentCallback;

/**
 * Routes clicks on a Media3ComponentView. Action 0 is play/pause, 1 is previous, and any
 * other value is next.
 */
public final class Media3ClickListener implements View.OnClickListener {
    public final int action;

    public final Media3ComponentView component;

    /**
     * The action and view are final, so giving a control a different action requires a new
     * listener instance.
     */
    public Media3ClickListener(Media3ComponentView component, int action) {
        this.action = action;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Media3ComponentView media3ComponentView = this.component;
        switch (action) {
            case 0: {
                int defaultIndex = Media3ComponentView.DEFAULT_INDEX;
                // The callback is looked up on each click, so a callback installed or swapped on
                // the view after attachment receives it; a view without one ignores the click.
                ComponentCallback callback = media3ComponentView.getComponentClickListener();
                if (callback != null) {
                    callback.onMediaPlay();
                    return;
                }
                return;
            }
            case 1: {
                int defaultIndex = Media3ComponentView.DEFAULT_INDEX;
                // A missing callback makes previous a no-op, with nothing held back for later.
                ComponentCallback callback2 = media3ComponentView.getComponentClickListener();
                if (callback2 != null) {
                    callback2.onMediaPrevious();
                    return;
                }
                return;
            }
            default: {
                int defaultIndex = Media3ComponentView.DEFAULT_INDEX;
                ComponentCallback callback3 = media3ComponentView.getComponentClickListener();
                if (callback3 != null) {
                    callback3.onMediaNext();
                    return;
                }
                return;
            }
        }
    }
}
