/*
 * Defines the six ad source strings and a StringDef annotation kept at runtime, which
 * SlotUnit.adSource carries so lint accepts only these values there.
 */
package com.synovik.mediation.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.RUNTIME)
@StringDef(
    AdSource.A4G,
    AdSource.ADMOB,
    AdSource.HUAWEI,
    AdSource.TOPON,
    AdSource.FB,
    AdSource.APPLOVIN
)
annotation class AdSource {
    companion object {
        const val A4G = "a4g"
        const val ADMOB = "admob"
        const val HUAWEI = "huawei"
        const val TOPON = "topon"
        const val FB = "fb"
        const val APPLOVIN = "applovin"
    }
}
