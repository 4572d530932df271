// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here:
// what the stand-in full-screen ads do when shown: report shown and impression, optionally a
// reward, then dismissed, each after a short post on the main looper. Nothing is drawn.
package com.google.android.gms.ads;

import android.app.Activity;

public final class FullScreenStandIn {
    private FullScreenStandIn() {
    }

    public static void show(final Activity activity, final FullScreenContentCallback callback, final Runnable reward) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(0, "Activity is finishing", "com.google.android.gms.ads"));
                    }
                    return;
                }
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (reward != null) {
                    reward.run();
                }
                StandIn.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAdDismissedFullScreenContent();
                        }
                    }
                });
            }
        });
    }
}
