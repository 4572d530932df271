/*
 * Holds one public concurrent map from a MutablePair of two strings to untyped values; callers add
 * to it, read it and clear it directly.
 */
package rewardedads

import com.synovik.mediation.model.MutablePair
import java.util.concurrent.ConcurrentHashMap

/**
 * AdMobProvider's cache of a further full-screen format; nothing loads into it, AdMobProvider
 * only clears it with the others.
 */
class RewardedCache {
    val cache = ConcurrentHashMap<MutablePair<String, String>, Any>()
}
