/*
 * Reads remote config values, mostly through getters that fill a private field on first use and
 * return it afterwards, and decides whether to show a detail interstitial for a placement. A
 * getter re-reads RemoteConfig while its field is still empty, and clearCache empties the fields
 * so the next call of each getter fetches again. The ad path checks subscription first, then rolls
 * a random number against a per-placement percentage from the InterConfigs JSON, and shows ads
 * later on AppScope.
 */
package com.lorvotec.shortcut.common.abconfig

import android.content.Context
import androidx.work.impl.model.isActivityGone
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.zalrara.controlcenter.tool.AppScope
import remoteconfig.RemoteConfig
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.random.Random
import kotlin.random.nextInt

object RemoteConfigs {
    private var unlockProcessTest = ""

    private var iconColumnsOptimization = ""

    private var widgetUnlockCoins = ""
    var themeDetailCache = ""
    var themeDownloadCache = ""
    private var themePreviewFullType = ""
    private var themeDownloadStatus = ""
    private var themePreviewFullAdColor = ""
    private var themeDownloadType = ""
    var previewButtonColorCache = ""
    private var widgetUnlockCoinsCache = ""
    private var themeDownloadTypeCache = ""
    private var themeDetailOrder = ""

    /** MainActivity's cache of tab_order_control; MainActivity reads and fills it. */
    var tabOrderControl = ""

    /** Per-placement ad health entries, looked up by placeId; nothing in this build records any. */
    val adHealth = AdHealth()

    class AdHealth(val adHealthBeans: MutableList<AdHealthBean> = java.util.concurrent.CopyOnWriteArrayList())

    class AdHealthBean(val placeId: String, val statusArray: IntArray)

    fun getIntroduceFullNative(): String = RemoteConfig.getValue("introduce_fullnative", "0")

    /**
     * An empty field means not yet read, so if RemoteConfig itself returns an empty value the
     * lookup repeats on every call.
     */
    fun getIconColumnsOptimization(): String {
        return iconColumnsOptimization.ifEmpty {
            RemoteConfig.getValue("icon_columns_optimization", "0").also { iconColumnsOptimization = it }
        }
    }

    fun getThemePreviewPixelControl() = RemoteConfig.getValue("ThemePreviewPop_Pixelcontrol", "7").toInt()

    fun getThemeDetailOrder() = themeDetailOrder.ifEmpty {
        RemoteConfig.getValue("theme_detail_order","0").also { themeDetailOrder = it }
    }

    fun getThemeDownloadStatus() = themeDownloadStatus.ifEmpty {
        RemoteConfig.getValue("theme_download_status", "0").also { themeDownloadStatus = it }
    }

    fun getThemeDownloadType() = themeDownloadType.ifEmpty {
        RemoteConfig.getValue("theme_download_type", "0").also { themeDownloadType = it }
    }

    fun getThemePreviewButtonColor() = RemoteConfig.getValue("ThemePreviewPop_buttoncolor", "#000000")

    fun getThemePreviewFullAdColor() = themePreviewFullAdColor.ifEmpty {
        RemoteConfig.getValue("theme_preview_full_adcolor", "0").also { themePreviewFullAdColor = it }
    }

    /** Transparency in percent of the get button on the big theme preview page; read on every use. */
    val themePreviewTransparency: String
        get() = RemoteConfig.getValue("theme_preview_transparency", "0")

    fun getThemePreviewFullType() = themePreviewFullType.ifEmpty {
        RemoteConfig.getValue("theme_preview_full_type", "0").also { themePreviewFullType = it }
    }

    fun getUnlockProcessTest(): String {
        return unlockProcessTest.ifEmpty {
            RemoteConfig.getValue("unlock_process_test", "0").also { unlockProcessTest = it }
        }
    }

    /**
     * Cached in widgetUnlockCoinsCache; widgetUnlockCoins is only reset in clearCache.
     */
    fun getWidgetUnlockCoins(): String {
        return widgetUnlockCoinsCache.ifEmpty {
            RemoteConfig.getValue("widget_unlock_coins", "0").also { widgetUnlockCoinsCache = it }
        }
    }

    /**
     * Call after new remote values arrive so the caching getters read them again; the public
     * fields themeDetailCache, themeDownloadCache and previewButtonColorCache are emptied here
     * too.
     */
    fun clearCache() {
        unlockProcessTest = ""
        iconColumnsOptimization = ""
        widgetUnlockCoinsCache = ""
        themePreviewFullType = ""
        themePreviewFullAdColor = ""
        themeDownloadType = ""
        previewButtonColorCache = ""
        widgetUnlockCoins = ""
        themeDetailCache = ""
        themeDownloadCache = ""
        themeDownloadTypeCache = ""
        themeDetailOrder = ""
    }

    /** A tap that may bring the detail interstitial, by its key in InterConfigs ("theme_preview_get"). */
    fun onEvent(context: Context, abName: String) = showInterAd(context, abName)

    fun showInterAd(context: Context, abName: String) {
        // Subscribers get no ad at all from this path.
        if (SubscribeManager.isSubscribed()) return

        // nextInt with an IntRange includes both ends, so the roll is one of 101 values from 0 to
        // 100.
        val random = Random.nextInt(0..100)
        // Per-placement show chance in percent, read from remote config
        val threshold = try {
            // Any parse failure, missing key or non-numeric value falls back to 0; every key in
            // the default JSON is "0", so without a remote value the roll never passes.
            JSONObject(
                RemoteConfig.getValue(
                    "InterConfigs",
                    "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                )
            ).getString(abName).toInt()
        } catch (_: Exception) {
            0
        }

        // Example: threshold 30 passes for rolls 0 to 29, which is 30 of 101 values; threshold 0
        // never passes because the roll is at least 0.
        if (random < threshold && AdManager.isDetailInterstitialReady() == true) {
            AppScope.launch {
                // After 200 ms the context's activity may be gone, so the ads then go to the
                // tracked MainActivity instead, or nowhere if it is null.
                delay(200)
                val isActivityGone = context.isActivityGone()
                if (!isActivityGone) {
                    AdManager.showRewardAd(context, "detailInterstitial")
                    AdManager.showDetailInterstitial(context)
                } else {
                    val mainActivity = ActivityTracker.getMainActivity()
                    mainActivity?.let {
                        AdManager.showRewardAd(it, "detailInterstitial")
                        AdManager.showDetailInterstitial(it)
                    }
                }
            }
        } else {
            // When the roll fails or the interstitial is not ready, showDetailInterstitial is
            // still called with the original context at once.
            AdManager.showDetailInterstitial(context)
        }
    }
}
