/*
 * Loads ad slot lists and turns ad callbacks into analytics and attribution events. onInit uses
 * kind to choose a source: remote-config JSON parsed with Gson, or a bundled asset parsed with
 * LoganSquare. It hands the list to the SlotEmitter, and remote slots are also queued to a
 * SlotsCacheWriter. logAdEvent derives a placement id for item or layout events. For ad_revenue
 * bundles it also accumulates revenue in AdRevenueState, mirrors it to MMKV, and reports it to
 * AnalyticsLogger, the app events logger and AppsFlyer.
 */
package com.lorvotec.shortcut.common.ad

import androidx.work.impl.model.app
import android.os.Bundle
import android.text.TextUtils
import adsdk.SlotEmitter
import androidx.core.os.bundleOf
import com.appsflyer.AFAdRevenueData
import com.appsflyer.AppsFlyerLib
import com.appsflyer.MediationNetwork
import com.appsflyer.logAdRevenue
import com.bluelinelabs.logansquare.LoganSquare
import com.google.common.reflect.TypeToken
import com.lorvotec.shortcut.common.utils.AppCoroutines
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.synovik.mediation.model.Slot
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.util.LinkedHashMap
import kotlinx.coroutines.launch
import analytics.AdRevenueState
import analytics.AnalyticsLogger
import analytics.AnalyticsHolder
import remoteconfig.RemoteConfig

/**
 * Loads ad slot lists and turns ad callbacks into analytics and attribution events. All state
 * lives in the companion. [kind] is the role the mediation setup gives an instance (LoadAdSdk):
 * 4 loads the slots from remote config and 0 the bundled default slots when the manager starts;
 * the other kinds only log ad events.
 */
class AdTracker(val kind: Int) {

    /**
     * Any kind other than 4 or 0 does nothing here, so those instances never emit slots.
     */
    fun onInit(emitter: SlotEmitter) {
        when (kind) {
            4 -> loadSlots(emitter)
            0 -> loadDefaultSlots(emitter)
        }
    }

    fun logAdEvent(adId: String, action: String, value: Bundle?) {
        Companion.logAdEvent(adId, action, value)
    }

    companion object {

        fun loadSlots(emitter: SlotEmitter) {
            // The empty default means a missing key skips parsing, and nothing is emitted.
            val adConfig: String = RemoteConfig.getString(AdManager.slotsConfigKey, "")
            if (!TextUtils.isEmpty(adConfig)) {
                // runCatching swallows both JSON errors and a failing emit, so a malformed config
                // leaves the emitter without slots instead of throwing to the caller.
                runCatching {
                    // The anonymous TypeToken subclass keeps the generic List<Slot> type, so Gson
                    // builds Slot objects rather than maps.
                    val typeToken = object : TypeToken<List<Slot>>() {}.type
                    val slots: List<Slot> =
                        MmkvStore.getGson().fromJson(
                            adConfig,
                            typeToken
                        )
                    // An empty array is neither emitted nor written, so any earlier cache file is
                    // not overwritten here.
                    if (slots.isNotEmpty()) {
                        emitter.emit(slots)
                        // Emitting comes first, and the JSON write then runs on the shared
                        // executor, which keeps file I/O off the calling thread.
                        ExecutorHolder.getExecutor()
                            .execute(SlotsCacheWriter(slots, AdManager.spConfigName))
                    }
                }
            }
        }

        /**
         * Parse the default ad configuration from a local JSON file.
         * No exception should be thrown and the application should not crash here.
         */
        fun loadDefaultSlots(emitter: SlotEmitter) {
            // The parse runs in a coroutine, so onInit returns before the default slots are
            // emitted.
            AppCoroutines.scope.launch {
                var inputStream: InputStream? = null
                try {
                    inputStream = app.assets.open("default_adm")
                    val slots: List<Slot> =
                        LoganSquare.mapperFor(Slot::class.java).parseList(inputStream)
                    emitter.emit(slots)
                } catch (ex: Exception) {
                } finally {
                    // Closing in finally releases the asset stream on both the success path and
                    // the failure path, and a close error is ignored.
                    try {
                        inputStream?.close()
                    } catch (ex: IOException) {
                    }
                }
            }
        }

        fun logAdEvent(adId: String, action: String, value: Bundle?) {
            // log ad units
            var placementId: String? = null
            if (!TextUtils.isEmpty(adId)) {
                val slashIndex = adId.indexOf("/")
                val underlineIndex = adId.indexOf("_")
                // indexOffset is the larger of the two indexes. For "abc/123_top" the slash is at
                // 3 and the underscore at 7, so placementId is "top". When neither character is
                // present both indexes are -1, and the whole adId is kept.
                val indexOffset = if (slashIndex < underlineIndex) underlineIndex else slashIndex
                placementId = adId.substring(indexOffset + 1)
            }
            // An empty adId leaves placementId null, which skips the per-placement event but not
            // the revenue handling below.
            if (placementId != null) {
                // Events without a Bundle go to logItemEvent, and events carrying one go to
                // logLayoutEvent with that Bundle.
                if (value == null) {
                    AnalyticsLogger.logItemEvent(placementId, action)
                } else {
                    AnalyticsLogger.logLayoutEvent(placementId, action, value)
                }
            }
            // Ad revenue reporting
            if (action == "ad_revenue") {
                // Revenue is processed only when AD_PLATFORM, CURRENCY_CODE and REVENUE are all
                // present, and a missing one drops the whole report without any log.
                if (value != null) {
                    val adSource = value.getString("AD_PLATFORM")
                    if (adSource != null) {
                        val revenueCurrency = value.getString("CURRENCY_CODE")
                        if (revenueCurrency != null) {
                            if (value.containsKey("REVENUE")) {
                                val revenue = value.getDouble("REVENUE")
                                val adType = value.getString("AD_TYPE")
                                val placement = value.getString("UNIT_ID")
                                val networkName = value.getString("NETWORK_NAME")

                                // 内存中没有广告收益时，从本地缓存读取
                                if (AdRevenueState.remoteReportRevenue <= 0f && AdRevenueState.totalRevenue == 0f) {
                                    // Both counters are restored together from the same keys
                                    // written below, so renaming one side breaks the restore.
                                    AdRevenueState.totalRevenue = MmkvStore.getFloat("total_revenue_cache", 0f)
                                    AdRevenueState.remoteReportRevenue = MmkvStore.getFloat("remote_report_revenue_cache", 0f)
                                }

                                // 广告总收益的单位是美金(USD)
                                val newTotalRevenue = AdRevenueState.totalRevenue + revenue
                                // For example, cached 0.004 plus 0.003 gives 0.007, which is
                                // stored. A later 0.005 makes 0.012, which is logged as
                                // Total_Ads_Revenue_001 and resets the counter to 0.
                                val totalRevenue: Float

                                // 事件统计用的收益不足美金(USD) 0.01 就累加
                                if (newTotalRevenue >= 0.01) {
                                    val rev = Bundle()
                                    // The value sent is the whole accumulated amount, not only
                                    // this impression's revenue.
                                    rev.putDouble("value", newTotalRevenue)
                                    rev.putString("currency", "USD")
                                    AnalyticsLogger.logEvent("Total_Ads_Revenue_001", rev)
                                    AnalyticsHolder.appEventsLogger?.logEvent("Total_Ads_Revenue_001", rev)
                                    totalRevenue = 0f
                                } else {
                                    totalRevenue = newTotalRevenue.toFloat()
                                }

                                // 收益达到阈值时就清零，没有阈值时为 -1
                                val adRevenueThreshold: Float
                                if (AdRevenueState.revenueThreshold > 0f) {
                                    // coerceAtLeast turns the -1 no-threshold marker into 0 before
                                    // adding, so a threshold that appears later starts counting
                                    // from this impression.
                                    val newReportRevenue = AdRevenueState.remoteReportRevenue.coerceAtLeast(0f) + revenue
                                    // For example, with threshold 0.05, a stored 0.04 and revenue
                                    // 0.02 give 0.06, which is logged as a purchase in
                                    // AdRevenueState.currency and then reset to 0.
                                    if (newReportRevenue >= AdRevenueState.revenueThreshold) {
                                        val rev = Bundle()
                                        rev.putDouble("value", newReportRevenue)
                                        rev.putString("currency", "USD")
                                        // Building the BigDecimal from the string keeps the
                                        // printed decimal form rather than the exact binary
                                        // expansion of the double.
                                        AnalyticsHolder.appEventsLogger?.logPurchase(
                                            BigDecimal(newReportRevenue.toString()),
                                            AdRevenueState.currency,
                                            rev
                                        )
                                        adRevenueThreshold = 0f
                                    } else {
                                        adRevenueThreshold = newReportRevenue.toFloat()
                                    }
                                } else {
                                    adRevenueThreshold = -1f
                                }

                                // Memory and MMKV are updated together on every revenue report, so
                                // the next call and the cache restore above continue from the same
                                // remainders.
                                AdRevenueState.totalRevenue = totalRevenue
                                AdRevenueState.remoteReportRevenue = adRevenueThreshold

                                MmkvStore.putFloat("total_revenue_cache", totalRevenue)
                                MmkvStore.putFloat(
                                    "remote_report_revenue_cache",
                                    adRevenueThreshold
                                )

                                // Platform names are matched case-insensitively, and anything
                                // other than AdMob or AppLovin is reported to AppsFlyer as custom
                                // mediation.
                                val source = when {
                                    adSource.equals("AdMob", true) -> MediationNetwork.GOOGLE_ADMOB
                                    adSource.equals("AppLovin", true) -> MediationNetwork.APPLOVIN_MAX
                                    else -> MediationNetwork.CUSTOM_MEDIATION
                                }
                                // The LinkedHashMap keeps insertion order, and ad_unit and ad_type
                                // are added only when non-null.
                                val params: MutableMap<String, Any> = LinkedHashMap()
                                placement?.let {
                                    params["ad_unit"] = it
                                }
                                adType?.let {
                                    params["ad_type"] = it
                                }
                                // A null network name is passed as an empty string.
                                val adRevenueData = AFAdRevenueData(
                                    networkName ?: "", source,
                                    revenueCurrency, revenue
                                )
                                AppsFlyerLib.getInstance().logAdRevenue(adRevenueData, params)

                                // These keys go into the same map only after logAdRevenue has run,
                                // so they reach ad_impression_revenue but not the revenue call.
                                // The event is sent only when the remote flag is exactly "1".
                                if (RemoteConfig.getString("af_ad_impression", "0") == "1") {
                                    params["af_adrev_network_name"] = networkName ?: ""
                                    params["af_adrev_mediated_network_name"] = source.name
                                    params["af_currency"] = revenueCurrency
                                    params["af_revenue"] = revenue
                                    AppsFlyerLib.getInstance().logEvent(
                                        app,
                                        "ad_impression_revenue",
                                        params
                                    )
                                }

                                // This is skipped when no app events logger is set. Otherwise the
                                // impression is logged with revenue as its numeric value.
                                AnalyticsHolder.appEventsLogger?.let {
                                    val param = bundleOf("fb_currency" to revenueCurrency, "ad_type" to adType)
                                    param.putString("ad_platform", adSource)
                                    param.putString("ad_unit_id", placement)
                                    param.putString("ad_mediation_platform", networkName)
                                    param.putDouble("ad_revenue", revenue)

                                    it.logEvent("AdImpression", revenue, param)
                                }

                                // Only AppLovin impressions whose network name is null or lacks
                                // Admob (case-insensitive) produce ad_impression, and the optional
                                // fields are added only when present.
                                if (adSource.equals("AppLovin", true) &&
                                    (networkName == null || !networkName.contains("Admob", true))
                                ) {
                                    val bundle = bundleOf("ad_platform" to adSource)

                                    networkName?.let { n ->
                                        bundle.putString("ad_source", n)
                                    }
                                    adType?.let { a ->
                                        bundle.putString("ad_format", a)
                                    }
                                    placement?.let { a ->
                                        bundle.putString("ad_unit_name", a)
                                    }
                                    bundle.putString("currency", revenueCurrency)
                                    bundle.putDouble("value", revenue)
                                    AnalyticsLogger.logEvent("ad_impression", bundle)
                                }
                            }
                        }
                    }
                }
            }

        }

    }
}
