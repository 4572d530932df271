/*
 * Receives the Google Mobile Ads initialization result, marks the owning AdMobProvider ready for
 * loads, reports success to the analytics listener and, when configured, applies test device ids.
 */
package app.ads

import adsdk.NetworkInitListener

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import mediation.AdConfig

import java.util.Objects

class InitializationListener(
    val adProvider: AdMobProvider,
    startTime: Long,
    val analytics: NetworkInitListener,
    val config: AdConfig
) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Set first, so any load issued from the analytics callback below is already accepted.
        adProvider.initialized = true
        System.currentTimeMillis()

        // Success is reported every time; the status argument plays no part in this result.
        analytics.onInitResult("success", true)
        // Test devices apply only when the flag is on and at least one id is listed, and they
        // affect only requests built after this point.
        if (config.useTestDevices && config.testDeviceIds.isNotEmpty()) {
            val requestConfiguration = RequestConfiguration.Builder()
                .setTestDeviceIds(config.testDeviceIds)
                .build()
            MobileAds.setRequestConfiguration(requestConfiguration)
        }

        val statusMap = status.adapterStatusMap
        // Adapter statuses are read but not reported anywhere.
        for ((adapterClass, adapterStatus) in statusMap) {
            adapterStatus.latency
            adapterStatus.initializationState.name
            adapterStatus.description
            Objects.toString(adapterClass)
        }
    }
}
