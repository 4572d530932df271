package com.zalrara.controlcenter.tool;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * For places that require a scan listener when the result is not needed.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Nothing to do once the scan completes.
    }
}
