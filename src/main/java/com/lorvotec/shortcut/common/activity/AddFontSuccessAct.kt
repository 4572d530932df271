/*
 * Shows the font the user just added, picked from the "font" extra, in its style, and loads a
 * native ad into the screen's ad container. On entry it may show an interstitial, then a VIP
 * dialog. Every exit goes through back, which emits the font on resultFlow, logs the exit and may
 * show an interstitial before finishing. Both entry and exit use the same roll against a
 * remote-config rate.
 */
package com.lorvotec.shortcut.common.activity

import adcallback.AdListener2
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.common.viewmodel.AutoHideAdViewModel
import remoteconfig.RemoteConfig
import databinding.ActivityFontSuccessBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextInt
import analytics.AnalyticsLogger
import fontstyle.FontStyleUtils
import org.json.JSONObject

class AddFontSuccessAct : BaseActivity<ViewBinding>() {

    companion object {
        // Emits the added font when this screen is left
        @JvmField
        val resultFlow = MutableSharedFlow<Pair<CoolFontResource, Boolean>>()
    }

    @JvmField
    var selectedFont: CoolFontResource? = null
    private val viewModel: AutoHideAdViewModel by viewModels()
    override fun initView() {}

    override fun initData(savedInstanceState: Bundle?) {
        selectedFont = intent.getParcelableExtra("font")
        // The cast holds because createBinding always inflates ActivityFontSuccessBinding.
        val binding = binding as ActivityFontSuccessBinding
        binding.tvFont.text = FontStyleUtils.applyFont("font", selectedFont)

        // The back arrow passes false, so no interstitial is shown on leaving and the emitted flag
        // is true.
        binding.ivBack.setOnClickListener { back(false) }
        // This path sets the preview result, logs the preview click and leaves like the back arrow.
        binding.tvGoPreview.setOnClickListener(FontSuccessClickListener(this, 1))

        // The entry roll uses the result_enter_show rate, and it can open a VIP dialog even when
        // no ad is shown.
        showInterstitial(true)
        viewModel.loadAd("generalNative", binding.adContainer)

        val args = Bundle().apply {
            putString("source", intent.getStringExtra("source"))
            putString("font_key", selectedFont?.key)
        }
        AnalyticsLogger.logLayoutEvent("font_result", "show", args)
        AnalyticsLogger.logSimpleEvent("iconfonts_result_show")
    }

    override fun createBinding(): ViewBinding {
        return ActivityFontSuccessBinding.inflate(layoutInflater)
    }

    /** The close and preview buttons' exit (see FontSuccessClickListener). */
    fun goBack(showOrLoadAd: Boolean) = back(showOrLoadAd)

    private fun back(showOrLoadAd: Boolean) {
        // The emit runs in a coroutine while finish() is called right after it, so the send does
        // not hold up the exit.
        lifecycleScope.launch {
            selectedFont?.let {
                // The second value is the inverse of showOrLoadAd: system back (true) sends false,
                // and the back arrow (false) sends true.
                resultFlow.emit(Pair(it, !showOrLoadAd))
            }
        }

        val args = Bundle().apply {
            putString("source", intent.getStringExtra("source"))
            putString("font_key", selectedFont?.key)
        }
        AnalyticsLogger.logLayoutEvent("font_result", "back", args)

        if (showOrLoadAd) {
            showInterstitial(false)
        }
        finish()
    }

    private fun showInterstitial(isbutton: Boolean) {
        // Gives 101 possible values from 0 through 100 inclusive.
        val random = Random.nextInt(0..100)
        // Chance in percent of showing an interstitial, read from the remote config
        val showRate = try {
            if (isbutton)
                JSONObject(RemoteConfig.getString("InterConfigs", "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}")).getString("result_enter_show")
                    .toInt()
            else JSONObject(RemoteConfig.getString("InterConfigs", "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}")).getString("result_back_show")
                .toInt()
        } catch (e: Exception) {
            0
        }
        // With a rate of 30, rolls 0 to 29 show the ad, which is 30 of 101 outcomes. A rate of 0
        // never shows it.
        if (random < showRate) {
            // The ad is shown over the tracked main activity. If there is none, the method returns
            // early, and on entry that also skips the VIP dialog.
            val activity = ActivityTracker.getMainActivity() ?: return
            AdManager.showDetailInterstitialWithListener(activity, object : AdListener2() {
                override fun onAdClosed(unitId: String) {
                    // On entry, the VIP dialog waits until the ad closes so the two don't overlap.
                    if (isbutton) VipFloatDialogs.show(this@AddFontSuccessAct, "font")
                }
            })
        } else if (isbutton) {
            VipFloatDialogs.show(this, "font")
        }
    }

    override fun onBackPressed() {
        // An open VIP dialog takes the back press, so the first press only closes it.
        if (VipFloatDialogs.closeIfShowing()) return
        back(true)
    }
}
