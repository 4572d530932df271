/*
 * Shows a list of languages, applies the chosen one as the app-wide locale, then opens
 * IntroduceActivity with this screen's launch extras and finishes. LanguageSelectorViewModel's
 * localeFlow feeds the adapter, and NativeAdDarkBolderViewModel's load state shows or hides the ad
 * container. BaseActivity hooks supply the binding, observers and views. onPostCreate starts the
 * ad and language loads, and onStart reloads the ad after a click has set needsAdReload.
 */
package com.lorvotec.shortcut.common.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.adapter.LanguageAdapter
import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.viewmodel.LanguageSelectorViewModel
import com.lorvotec.shortcut.common.viewmodel.NativeAdDarkBolderViewModel
import analytics.AnalyticsLogger
import databinding.LanguageSelectorBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LanguageSelectorActivity : BaseActivity<LanguageSelectorBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Set when the ad is clicked so the ad gets reloaded on the next onStart.
    @JvmField
    var needsAdReload = false

    private val adViewModel by viewModels<NativeAdDarkBolderViewModel>()

    private val languageViewModel by viewModels<LanguageSelectorViewModel>()

    /**
     * Built on first use by casting what ObjectProvider(20) yields; the cast throws if that value
     * is not a LanguageAdapter.
     */
    val languageAdapter by lazy {
        ObjectProvider(20).invoke() as LanguageAdapter
    }

    override fun createBinding(): LanguageSelectorBinding {
        return LanguageSelectorBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        // Both collectors run in lifecycleScope, so they stop when the activity is destroyed; each
        // emitted list replaces the adapter's contents.
        lifecycleScope.launch(Dispatchers.Main) {
            languageViewModel.localeFlow.collect { languages ->
                languageAdapter.setList(languages)
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            adViewModel.loadStateFlow.collect { loadState ->
                // true: an ad was rendered; false: it failed to load or was hidden.
                if (loadState) {
                    binding.adContainer.setBackgroundResource(R.drawable.bg_ffffff_20)
                    binding.adContainer.visibility = View.VISIBLE
                } else {
                    binding.adContainer.visibility = View.GONE
                }
            }
        }
    }

    override fun trackRootView() {
        // Insets are handled only on API 35 and up, where apps targeting that level are drawn
        // edge-to-edge by default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
            )
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // Consuming the insets keeps child views from applying them a second time on top of
            // this padding.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        com.tiktok.appevents.a_2.i(binding.ivLanguageSelect, 500L) {
            lifecycleScope.launch {
                applySelectedLanguage()
            }
        }

        binding.rvLanguage.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = languageAdapter
        }

        binding.adContainer.setOnClickCallback {
            needsAdReload = true
        }

        // Only an explicit false triggers this call, while the next check also fires on null. So a
        // null readiness skips this slot but still shows FeatureIntroducefullnative, unless the
        // remote config returns "0".
        if (AdManager.isSlotReady("FeatureIntroduce") == false) {
            AdManager.showSlotWithPlacement("FeatureIntroduce", "right_top")
        }
        if (RemoteConfigs.getIntroduceFullNative() != "0" && AdManager.isSlotReady("FeatureIntroducefullnative") != true) {
            AdManager.showSlot("FeatureIntroducefullnative")
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here, so the screen is left through the language choice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Running in onPostCreate means onCreate has finished before the ad and the language list
        // start loading.
        adViewModel.loadAd(this, "LanguageChoosePage", binding.adContainer)
        languageViewModel.loadLanguageData()
        AnalyticsLogger.logItemEvent("Language", "choose_show")
    }

    override fun onStart() {
        super.onStart()
        if (needsAdReload) {
            // The flag is cleared first, so one ad click causes one reload.
            needsAdReload = false
            // Dropping the held ad makes loadAd request a fresh one.
            adViewModel.hideNativeAd(binding.adContainer)
            adViewModel.loadAd(this, "LanguageChoosePage", binding.adContainer)
        }
    }

    private fun applySelectedLanguage() {
        val languageBean =
            languageAdapter.data.getOrNull(languageAdapter.selectedPosition)
        if (languageBean != null) {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(languageBean.languageCode))
        }
        startActivity(
            Intent(this, IntroduceActivity::class.java).apply {
                // Inside apply, intent resolves to this activity's launching intent, so its extras
                // are copied onto the new one.
                intent.extras?.let { putExtras(it) }
            }
        )
        // Finishing removes this screen, so back from IntroduceActivity does not return here.
        finish()
    }

    /** The checkmark tap applies the selected language and moves on, like the select button. */
    fun handleCheckmarkClick() = applySelectedLanguage()
}
