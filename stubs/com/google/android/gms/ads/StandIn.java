// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here:
// shared helper of these stand-ins; no network, callbacks are posted on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    /** Runs the callback after a short post on the main looper, as the SDK answers asynchronously. */
    public static void post(Runnable callback) {
        MAIN.postDelayed(callback, 50L);
    }

    /** The error the stand-ins report when a load cannot succeed (an empty ad unit id). */
    public static LoadAdError invalidRequest() {
        return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id", "com.google.android.gms.ads", null);
    }
}
