// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here:
// what the stand-in full-screen ads (interstitial, app-open, rewarded) share: their unit id and callbacks,
// and what they do when shown: report shown and impression, optionally a reward, then dismissed, each after
// a short post on the main looper. Nothing is drawn.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenStandIn {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    protected FullScreenStandIn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /**
     * Nothing appears on screen, and dismissal follows one post later on its own, whereas the SDK
     * opens a full-screen ad and reports dismissal only once the user closes it.
     */
    protected void showStandIn(final Activity activity, final Runnable reward) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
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
