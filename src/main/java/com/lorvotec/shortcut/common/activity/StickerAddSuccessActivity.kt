/*
 * Shows a success screen after an install, logging show and back events under a name built from
 * the launching source, and may play an interstitial ad on entry and on exit. initData reads the
 * "source" extra, rolls the entry interstitial, clears push-launch state, and loads a native ad
 * unless the user is subscribed. A click on the ad container sets pendingAdShow; onStart then
 * consumes it to load a setup-success ad when the screen returns to the foreground. Back
 * navigation first closes a showing VIP dialog; otherwise goBack logs the event, rolls the exit
 * interstitial and finishes.
 */
package com.lorvotec.shortcut.common.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.viewmodel.SetupResultNativeAdViewModel
import ads.AdCallbackRouter
import app.util.AppHelper
import remoteconfig.RemoteConfig
import analytics.AnalyticsLogger
import app.ui.binding.StickerAddSuccessBinding
import kotlin.random.Random
import org.json.JSONObject

class StickerAddSuccessActivity : BaseActivity<StickerAddSuccessBinding>() {

    /**
     * Stays "pet" unless the launching intent carries extras, and prefixes the analytics event
     * name, e.g. "pet_result".
     */
    private var source = "pet"

    private val viewModel: SetupResultNativeAdViewModel by viewModels()

    companion object {
        /** Opens the success screen; [source] names the flow it reports under ("pet" for stickers). */
        @JvmStatic
        fun start(context: android.content.Context, source: String) {
            context.startActivity(android.content.Intent(context, StickerAddSuccessActivity::class.java).putExtra("source", source))
        }

        // Shows an interstitial with the remotely configured probability (in percent).
        @JvmStatic
        fun showResultInterstitial(isEnter: Boolean) {
            // Draws from 0 to 100 inclusive, so a configured value of "30" shows the ad only on
            // draws 0 to 29, which is 30 of 101 outcomes.
            val show = Random.nextInt(0, 101)
            // Every key in the fallback JSON is "0". A parse failure, a missing key or a
            // non-integer value lands in the catch and yields 0, so no ad is shown.
            val totalOdds = try {
                if (isEnter) {
                    JSONObject(
                        RemoteConfig.getString(
                            "InterConfigs",
                            "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                        )
                    ).getString("result_enter_show")
                } else {
                    JSONObject(
                        RemoteConfig.getString(
                            "InterConfigs",
                            "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                        )
                    ).getString("result_back_show")
                }.toInt()
            } catch (e: Exception) {
                0
            }
            if (show < totalOdds) {
                // The interstitial is attached to the tracked MainActivity, not to this screen. If
                // no MainActivity is tracked, nothing is shown.
                val activity: MainActivity? = ActivityTracker.getMainActivity()
                if (activity != null) {
                    AdManager.showInterstitial(activity, AdCallbackRouter(activity, 4))
                }
            }
        }
    }

    override fun createBinding(): StickerAddSuccessBinding =
        StickerAddSuccessBinding.inflate(layoutInflater)

    override fun initView() {
        binding.ivBack.setOnClickListener { goBack() }
        // The flag is only recorded here. The reload waits for onStart, so it happens after the
        // user comes back from wherever the ad click led.
        binding.adContainer.setOnClickCallback {
            pendingAdShow = true
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without extras, source stays "pet", and no show event, success text or animation is set.
        intent?.extras?.let {
            source = it.getString("source", "pet")
            AnalyticsLogger.logItemEvent("${source}_result", "show")
            binding.tvSuccess.text = getString(R.string.install_successfully)
            binding.lottieSuccess.setAnimation("add_success.json")
            binding.lottieSuccess.playAnimation()
        }
        // The entry roll runs whether or not extras were present and before the subscription
        // check, so subscribers can still get an interstitial.
        showResultInterstitial(true)
        // Clears the push-origin fields held on AppHelper once this screen is reached from a push
        // launch.
        if (AppHelper.isFromPush) {
            AppHelper.apply {
                pushType = ""
                pushId = ""
                pushCategory = ""
                pushPubId = -1
                isFromPush = false
            }
        }
        // For subscribers, the container is hidden and the early return skips the native ad
        // request.
        if (SubscribeManager.isSubscribed()) {
            binding.adContainer.visibility = View.GONE
            return
        }
        viewModel.loadAd("SetupSuccessfullyNative", binding.adContainer)
    }

    @JvmField var pendingAdShow = false

    /**
     * This also runs on the first start, but pendingAdShow is still false then, so nothing
     * reloads.
     */
    override fun onStart() {
        super.onStart()
        if (pendingAdShow) {
            pendingAdShow = false
            viewModel.loadSetupSuccessAd(binding.adContainer)
        }
    }

    fun goBack() {
        AnalyticsLogger.logItemEvent("${source}_result", "back")
        showResultInterstitial(false)
        finish()
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A back press while a VIP dialog is open only closes the dialog. A later press, with no
        // dialog open, leaves the screen.
        if (VipFloatDialogs.closeIfShowing()) {
            return
        }
        goBack()
    }

    override fun onDestroy() {
        // Errors during teardown are swallowed, so super.onDestroy always runs.
        try {
            if (VipFloatDialogs.isShowing()) {
                VipFloatDialogs.dismiss()
            }
            binding.adContainer.removeAllViews()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }
}
