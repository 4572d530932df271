/*
 * Wraps one AdTask, which may be null, as an immutable value.
 */
package nativead

import ads.fetch.AdTask

data class NativeAdBean(val nativeAd: AdTask?)
