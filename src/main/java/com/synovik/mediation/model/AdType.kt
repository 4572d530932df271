/*
 * Defines the five uppercase ad type strings; SlotUnit.adtype carries this runtime-retained
 * StringDef so lint restricts it to these values.
 */
package com.synovik.mediation.model

import androidx.annotation.StringDef

/**
 * 广告类型
 */
@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    AdType.BANNER,
    AdType.INTERSTITIAL,
    AdType.APPOPEN,
    AdType.NATIVE,
    AdType.REWARD
)
annotation class AdType {
    companion object {
        const val BANNER = "BANNER"
        const val INTERSTITIAL = "INTERSTITIAL"
        const val APPOPEN = "APPOPEN"
        const val NATIVE = "NATIVE"
        const val REWARD = "REWARD"
    }
}
