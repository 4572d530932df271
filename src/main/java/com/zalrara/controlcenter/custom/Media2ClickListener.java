/*
 * Forwards clicks on the playback controls of a Media2ComponentView to that view's
 * ComponentCallback, with each listener instance bound to one action code.
 */
package com.zalrara.controlcenter.custom;

import android.view.View;

import controlcenter2.ComponentCallback;

/**
 * Routes clicks on a Media2ComponentView. Action 0 is play/pause, 1 is previous, and any
 * other value is next.
 */
public final class Media2ClickListener implements View.OnClickListener {
    public final int action;

    public final Media2ComponentView component;

    /**
     * Both fields are final, so moving a control to another action means attaching a new listener
     * instance.
     */
    public Media2ClickListener(Media2ComponentView component, int action) {
        this.action = action;
        this.component = component;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Media2ComponentView media2ComponentView = this.component;
        switch (action) {
            case 0: {
                int defaultIndex = Media2ComponentView.DEFAULT_INDEX;
                // The callback is read from the view on every click, so one set or replaced after
                // attachment is the one used; when the view has none, the click does nothing.
                ComponentCallback callback = media2ComponentView.getComponentClickListener();
                if (callback != null) {
                    callback.onMediaPlay();
                    return;
                }
                return;
            }
            case 1: {
                int defaultIndex = Media2ComponentView.DEFAULT_INDEX;
                // Previous, like the other actions, is dropped rather than queued when no callback
                // is set.
                ComponentCallback callback2 = media2ComponentView.getComponentClickListener();
                if (callback2 != null) {
                    callback2.onMediaPrevious();
                    return;
                }
                return;
            }
            default: {
                int defaultIndex = Media2ComponentView.DEFAULT_INDEX;
                ComponentCallback callback3 = media2ComponentView.getComponentClickListener();
                if (callback3 != null) {
                    callback3.onMediaNext();
                    return;
                }
                return;
            }
        }
    }
}
