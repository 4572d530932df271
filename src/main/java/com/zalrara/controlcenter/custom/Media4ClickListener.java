/*
 * Forwards clicks on the playback controls of a Media4ComponentView to that view's
 * ComponentCallback, each instance tied to a single fixed action code.
 */
package com.zalrara.controlcenter.custom;

import android.view.View;

import controlcenter2.ComponentCallback;

/**
 * Routes clicks on a Media4ComponentView. Action 0 is play/pause, 1 is previous, and any
 * other value is next.
 */
public final class Media4ClickListener implements View.OnClickListener {
    public final int action;

    public final Media4ComponentView component;

    /**
     * The fields are final, so a control that should trigger another action needs its own new
     * listener.
     */
    public Media4ClickListener(Media4ComponentView component, int action) {
        this.action = action;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Media4ComponentView media4ComponentView = this.component;
        switch (action) {
            case 0: {
                int defaultValue = Media4ComponentView.DEFAULT_VALUE;
                // The callback is resolved from the view at click time, so one attached or
                // replaced later still gets the event; with none set, the click has no effect.
                ComponentCallback callback = media4ComponentView.getComponentClickListener();
                if (callback != null) {
                    callback.onMediaPlay();
                    return;
                }
                return;
            }
            case 1: {
                int defaultValue = Media4ComponentView.DEFAULT_VALUE;
                // Without a callback, previous is simply skipped and not remembered for later.
                ComponentCallback callback2 = media4ComponentView.getComponentClickListener();
                if (callback2 != null) {
                    callback2.onMediaPrevious();
                    return;
                }
                return;
            }
            default: {
                int defaultValue = Media4ComponentView.DEFAULT_VALUE;
                ComponentCallback callback3 = media4ComponentView.getComponentClickListener();
                if (callback3 != null) {
                    callback3.onMediaNext();
                    return;
                }
                return;
            }
        }
    }
}
