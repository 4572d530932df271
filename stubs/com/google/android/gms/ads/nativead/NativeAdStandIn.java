// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here:
// the native ad the stand-in AdLoader hands out: fixed texts, no icon; binding it to a
// NativeAdView reports the impression to the loader's AdListener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public final class NativeAdStandIn extends NativeAd {
    private AdListener adListener;
    private boolean impressionReported;

    public NativeAdStandIn(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public String getHeadline() {
        return "Test ad";
    }

    @Override
    public String getBody() {
        return "Stand-in native ad";
    }

    @Override
    public String getCallToAction() {
        return "Open";
    }

    @Override
    public Image getIcon() {
        return null;
    }

    @Override
    public String getAdvertiser() {
        return null;
    }

    @Override
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    @Override
    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    @Override
    public void destroy() {
        adListener = null;
    }

    void reportImpression() {
        if (!impressionReported && adListener != null) {
            impressionReported = true;
            adListener.onAdImpression();
        }
    }
}
