/*
 * Ad event callbacks keyed by unit id; each hook defaults to a no-op.
 */
package adcallback

abstract class AdListener2 {
    open fun onAdFailed(unitId: String){}
    open fun onAdLoaded2(unitId: String) {}
    open fun onAdShown(unitId: String) {}
    open fun onAdClicked2(unitId: String) {}
    open fun onAdClosed(unitId: String) {}
}
