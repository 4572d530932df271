// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not served here:
// the state of one mediation adapter.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    State getInitializationState();

    String getDescription();

    int getLatency();

    enum State {
        NOT_READY,
        READY
    }
}
