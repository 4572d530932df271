/*
 * When a media projection stops, detaches this callback from the service's current projection, if
 * any, and clears that reference so the service no longer holds the stopped projection.
 */
package com.zalrara.controlcenter.service;

import android.media.projection.MediaProjection;

public final class MediaProjectionCallback extends MediaProjection.Callback {
    public final MediaProjectService service;

    public MediaProjectionCallback(MediaProjectService service) {
        this.service = service;
    }

    @Override
    public final void onStop() {
        super.onStop();
        MediaProjection mediaProjection = service.mediaProjection;
        if (mediaProjection != null) {
            mediaProjection.unregisterCallback(MediaProjectionCallback.this);
        }
        service.mediaProjection = null;
    }
}
