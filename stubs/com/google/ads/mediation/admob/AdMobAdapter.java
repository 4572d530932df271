// Stand-in for the Google Mobile Ads SDK's AdMob adapter class (play-services-ads, not served here):
// only its class is used, as the key of network extras in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
