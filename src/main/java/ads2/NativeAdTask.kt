/*
 * execute sets finished before destroying the ad, and casts payload back to the NativeAd given to
 * the constructor.
 */
package ads2

import ads.fetch.AdTask
import com.google.android.gms.ads.nativead.NativeAd

/**
 * An AdMob native ad handed out by NativeAdManager; execute releases it.
 */
class NativeAdTask(ad: NativeAd) : AdTask(ad) {
    override fun execute() {
        finished = true
        (payload as NativeAd).destroy()
    }
}
