/*
 * Shows the result screen for a chosen font: it reads the font from the launching intent, renders
 * a sample, loads a native ad and may show an interstitial on entry and on exit. Leaving the
 * screen goes through exitWithResult, which publishes the font on the shared fontEvents flow, logs
 * the exit and finishes. Clicking the ad container sets shouldRefreshAd, and the next onStart
 * reloads the native ad once. Back first closes any open VIP dialog before it lets the screen
 * exit.
 */
package com.lorvotec.shortcut.common.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import databinding.ActivityFontSuccessBinding
import adcallback.AdListener2
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.viewmodel.SetupResultNativeAdViewModel
import remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import fontstyle.FontStyleUtils
import kotlin.random.Random

class ThemeFontActivity : BaseActivity<ActivityFontSuccessBinding>() {

    val viewModel: SetupResultNativeAdViewModel by viewModels()

    @JvmField
    var font: CoolFontResource? = null

    override fun createBinding(): ActivityFontSuccessBinding = ActivityFontSuccessBinding.inflate(layoutInflater)

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The font is read once here, and exitWithResult emits nothing when it is null.
        font = intent.getParcelableExtra("font")
        binding.tvFont.text = FontStyleUtils.applyFont("font", font)

        binding.ivBack.setOnClickListener { onBackPressed() }
        binding.tvGoPreview.setOnClickListener {
            exitWithResult(showOrLoadAd = true)
        }
        binding.adContainer.setOnClickCallback {
            shouldRefreshAd = true
        }
        // The entry roll runs before the native ad load. With isEnter true it also leads to the
        // VIP dialog, either after the interstitial closes or at once.
        maybeShowInterstitial(true)
        viewModel.loadAd("SetupSuccessfullyNative", binding.adContainer)
        // The ad is still requested for subscribers, and only its container is hidden.
        if (SubscribeManager.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
        }
        AnalyticsLogger.logLayoutEvent("font_result", "show", Bundle().apply {
            putString("source", intent.getStringExtra("source"))
            putString("font_key", font?.key)
        })
    }

    fun exitWithResult(showOrLoadAd: Boolean) {
        // The Boolean in the emitted pair is the inverse of showOrLoadAd, so exiting through the
        // ad path sends false.
        lifecycleScope.launch {
            font?.let {
                fontEvents.emit(it to !showOrLoadAd)
            }
        }
        AnalyticsLogger.logLayoutEvent("font_result", "back", Bundle().apply {
            putString("source", intent.getStringExtra("source"))
            putString("font_key", font?.key)
        })
        // The exit roll (isEnter false) happens only when showOrLoadAd is true, and it never opens
        // the VIP dialog.
        if (showOrLoadAd) maybeShowInterstitial(false)
        finish()
    }

    fun maybeShowInterstitial(isEnter: Boolean) {
        // Remote config gives the chance, out of 100, of showing an interstitial here
        var interShowCondition: Int
        // The roll has 101 values, 0 to 100. With a threshold of 30, an ad shows for rolls 0
        // through 29, which is 30 times out of 101, and a threshold of 0 never shows one.
        val randomResult = (0..100).random(Random)
        if (isEnter) {
            interShowCondition = try {
                // The entry threshold is the integer in result_enter_show. The default JSON holds
                // "0" for every key, and a missing key, bad JSON or a non-numeric value falls back
                // to 0.
                val jsonString = RemoteConfig.getString("InterConfigs", "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}")
                JSONObject(jsonString).getString("result_enter_show").toInt()
            } catch (e: Exception) {
                0
            }
        } else {
            interShowCondition = try {
                val jsonString = RemoteConfig.getString("InterConfigs", "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}")
                // This is the same lookup, reading result_back_show for the exit case.
                JSONObject(jsonString).getString("result_back_show").toInt()
            } catch (e: Exception) {
                0
            }
        }
        if (randomResult < interShowCondition) {
            // The interstitial needs the main activity from ActivityTracker. If there is none,
            // nothing is shown, and on entry the VIP dialog is skipped too.
            ActivityTracker.getMainActivity()?.let {
                AdManager.showDetailInterstitialWithListener(it, object : AdListener2() {
                    override fun onAdClosed(unitId: String) {
                        if (isEnter) VipFloatDialogs.show(this@ThemeFontActivity, "font")
                    }
                })
            }
        } else if (isEnter) {
            VipFloatDialogs.show(this@ThemeFontActivity, "font")
        }
    }

    override fun onBackPressed() {
        // A showing VIP dialog takes the back press, and only when none is showing does back exit
        // with the ad path.
        if (VipFloatDialogs.closeIfShowing()) return
        exitWithResult(showOrLoadAd = true)
    }

    /**
     * This is set when the ad container is clicked, so coming back to this screen loads a fresh
     * native ad in onStart.
     */
    @JvmField
    var shouldRefreshAd = false

    override fun onStart() {
        super.onStart()
        if (shouldRefreshAd) {
            // It is reset before the reload, so each click leads to at most one reload.
            shouldRefreshAd = false
            viewModel.loadSetupSuccessAd(binding.adContainer)
        }
    }

    companion object {
        /**
         * The flow is shared by all instances and has no replay or buffer, so only collectors
         * active at emit time get the font and the flag.
         */
        @JvmField
        val fontEvents = MutableSharedFlow<Pair<CoolFontResource, Boolean>>()
    }
}
