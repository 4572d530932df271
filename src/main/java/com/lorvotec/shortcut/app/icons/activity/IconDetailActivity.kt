/*
 * Hosts the icon detail page: it reads an IconBean from the "icon" extra, shows a
 * ChangeIconFragment for it and drives a native banner ad through
 * AutoRefreshNativeBannerAdViewModel. A component manager is built lazily under a lock, and its
 * saved-state holder gets the creation extras in onCreate and is cleared on destroy. refreshAd
 * runs on every resume and VIP change, loading the ad while the user is unsubscribed and hiding it
 * once a subscription turns on. Back first closes the font panel if it is shown; otherwise it may
 * show an interstitial, by a chance read from remote config, before the page finishes.
 */
package com.lorvotec.shortcut.app.icons.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.model.createActivityFactory
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.icons.fragment.ChangeIconFragment
import com.lorvotec.shortcut.app.icons.fragment.FontFragment
import com.lorvotec.shortcut.app.icons.manager.RateGuideUtils
import com.lorvotec.shortcut.app.icons.manager.emitDialogShown
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.ActivityTracker
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel
import base.GemsBaseActivity
import base.ObserverWrapper
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import remoteconfig.RemoteConfig
import analytics.AnalyticsLogger
import adcallback.AdListener2
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.LazyObjectFactory
import unnamed.ShakeAnimHelper
import app.ui.binding.ActivityIconDetailBinding

class IconDetailActivity : GemsBaseActivity<ActivityIconDetailBinding>(),
    GeneratedComponentManager<Any> {

    /**
     * Guards the one-time creation of componentManager.
     */
    private val lock = Any()

    /**
     * Volatile so the unlocked null check in componentManager() sees a manager that another thread
     * has fully built.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    /**
     * Only flipped from false to true by the context-available listener in init.
     */
    private var initialized = false

    /**
     * Double-checked locking: once the manager exists, the outer check skips the lock, and the
     * inner check stops two threads from each building one.
     */
    private fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Cannot throw, because the field is only ever set to a non-null value above.
        return componentManager!!
    }


    init {
        addOnContextAvailableListener {
            if (!initialized) {
                initialized = true
            }
        }
    }

    /**
     * Built on the first .value from viewModelStore with the default creation extras; later reads
     * return the same instance.
     */
    val viewModelLazy: Lazy<AutoRefreshNativeBannerAdViewModel> =
        ViewModelLazy(
            AutoRefreshNativeBannerAdViewModel::class,
            { viewModelStore },
            { LazyObjectFactory(24)() as ViewModelProvider.Factory },
            { defaultViewModelCreationExtras }
        )
    /**
     * Kept so clearExtras can clear the holder when the page is destroyed.
     */
    private var extrasHolder: SavedStateHandleHolder? = null

    /**
     * Wraps the superclass factory again on each read.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = createActivityFactory(super.defaultViewModelProviderFactory)

    /**
     * Reused across recreation by looking it up by tag in initData, and nulled in onDestroy.
     */
    var changeIconFragment: ChangeIconFragment? = null
    var fontFragment: FontFragment? = null

    override fun createBinding() = ActivityIconDetailBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hands the creation extras to the component's holder when it asks for them
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().getSavedStateHandleHolder()
            extrasHolder = holder
            if (holder.isInvalid()) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun initView() {
        super.initView()
        // Runs for the life of lifecycleScope; a true value resets progress to 0 before playing,
        // so each true replays the animation from the start.
        lifecycleScope.launch {
            ShakeAnimHelper.runningFlow.collect { running ->
                val anim = binding.animView
                if (running) {
                    anim.visibility = View.VISIBLE
                    anim.cancelAnimation()
                    anim.progress = 0f
                    anim.playAnimation()
                } else {
                    anim.cancelAnimation()
                    anim.progress = 0f
                    anim.visibility = View.GONE
                }
            }
        }
        lifecycleScope.launch {
            ThemeDetailActivity.refreshFlow_legacy.collect {
                // Asks for the rate dialog once a saved result allows it.
                if (RateGuideUtils.shouldShowRateGuide(false)) emitDialogShown()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.titleBinding.flBack.setOnClickListener { finish() }
        binding.titleBinding.tvTitle.text = getString(R.string.install)
        binding.titleBinding.tvTitle.setTextColor(Color.parseColor("#ffffff"))

        // After recreation the fragment manager has already restored the fragment, and reusing it
        // by tag keeps a second copy out of the container.
        if (savedInstanceState != null) {
            supportFragmentManager.findFragmentByTag(ChangeIconFragment::class.java.name)
                ?.let { changeIconFragment = it as ChangeIconFragment }
        }

        // A missing "icon" extra leaves iconBean null, and the elvis branch finishes the page.
        intent?.let { data ->
            iconBean = data.getParcelableExtra("icon")
            iconBean?.apply {
                if (changeIconFragment == null) {
                    val icon = this
                    changeIconFragment = ChangeIconFragment().apply {
                        arguments = Bundle().apply { putParcelable("icon", icon) }
                    }
                }
                changeIconFragment?.let {
                    try {
                        val transaction = supportFragmentManager.beginTransaction()
                        // The tag matches the one searched at 159. An already added fragment is
                        // only shown, and a new one is added and then shown.
                        if (it.isAdded) transaction.show(it) else {
                            transaction.add(
                                R.id.fragmentContainer,
                                it,
                                ChangeIconFragment::class.java.name
                            ); transaction.show(it)
                        }
                        // Commits even after state is saved and runs the commit at once; any
                        // exception is swallowed, which leaves the container empty.
                        transaction.commitAllowingStateLoss()
                        supportFragmentManager.executePendingTransactions()
                    } catch (_: Exception) {
                    }
                }
            } ?: finish()
        }

        binding.adContainer.setOnClickCallback {
            viewModelLazy.value.hideAd(binding.adContainer)
        }
        // Hides the container while loading is true and shows it when loading is false or null.
        viewModelLazy.value.loadingStateView.observe(
            this,
            ObserverWrapper({ loading -> binding.adContainer.isVisible = loading != true }, 0)
        )
        // Shows the container only for true; both observers set the same flag, so the later
        // emission wins.
        viewModelLazy.value.visibilityStateView.observe(
            this,
            ObserverWrapper({ visible -> binding.adContainer.isVisible = visible == true }, 0)
        )
        AdManager.showSlotWithPlacement("SetupSuccessfullyNative", "right_top")
        AdManager.showDetailInterstitial(this)
        AdManager.showUnlockReward(this)
    }

    override fun getSource() = "icon_detail"

    /**
     * Removes the fragment first, then clears the container views; super.onDestroy runs last,
     * inside clearExtras, and is reached even if either block throws.
     */
    override fun onDestroy() {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            changeIconFragment?.let { it1 ->
                transaction.remove(it1)
                transaction.commitAllowingStateLoss()
                supportFragmentManager.executePendingTransactions()
            }
        } catch (_: Exception) {
            // ignore
        }
        try {
            changeIconFragment = null
            binding.fragmentContainer.removeAllViews()
        } catch (_: Exception) {
            // ignore
        }
        clearExtras()
    }

    /**
     * Delegates to the lazily built manager, so the first call creates it.
     */
    override fun generatedComponent(): Any = componentManager().generatedComponent()

    private fun clearExtras() {
        super.onDestroy()
        extrasHolder?.clear()
    }

    var iconBean: IconBean? = null
    /** True while the font page covers the icon list. */
    var isFontPageShown = false
    /**
     * True until the first load request; after that refreshAd loads again only when the container
     * has no children.
     */
    var adPending = true
    /**
     * The subscription state last handled by refreshAd's else branch; it starts false and the load
     * branch never updates it.
     */
    private var lastSubscribed: Boolean = false

    override fun onResume() {
        super.onResume()
        refreshAd()
    }

    override fun onVipStatusChanged(isVip: Boolean) {
        refreshAd()
    }

    /**
     * First resume while unsubscribed: adPending is true, so the ad loads and adPending turns
     * false. After a subscription, subscribed is true and lastSubscribed is false, so the value is
     * recorded and the ad is hidden. A later resume with no change does nothing.
     */
    private fun refreshAd() {
        val subscribed = SubscribeManager.isSubscribed()
        if ((adPending || binding.adContainer.childCount == 0) && !subscribed) {
            if (!SubscribeManager.isSubscribed()) {
                viewModelLazy.value.loadAd(binding.adContainer)
                adPending = false
            }
        } else if (subscribed != lastSubscribed) {
            lastSubscribed = subscribed
            if (subscribed) {
                viewModelLazy.value.hideAd(binding.adContainer)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 1004 closes the font panel without refreshing the unlock views.
        if (resultCode == 1004) {
            hideFontPanel(false)
        }
    }

    override fun onBackPressed() {
        // An open font panel takes back first and the page stays.
        if (binding.fragmentFontContainer.isShown) {
            AnalyticsLogger.logItemEvent("iconlist_iconfonts", "back")
            hideFontPanel(true)
            return
        }
        AnalyticsLogger.logItemEvent("get_icon", "back")
        // The interstitial check runs only while a main activity is tracked; either way the page
        // finishes.
        ActivityTracker.getMainActivity()?.let {
            var backInterVal = 0
            // Uniform over 0..100 inclusive, which is 101 values.
            val chance = Random.nextInt(0..100)
            try {
                // The default config sets icon_back_show to "0", and a parse failure keeps 0, so
                // chance < 0 never shows an ad. With 30, chances 0 to 29 show one, 30 in 101.
                backInterVal = JSONObject(
                    RemoteConfig.getString(
                        "InterConfigs",
                        "{\n\"theme_inter_show\": \"0\",\n\"widget_inter_show\": \"0\",\n\"swipe_inter_show\": \"0\",\n\"result_back_show\": \"0\",\n\"result_enter_show\": \"0\",\n\"pet_inter_probabilities\": \"0\",\n\"icon_back_show\": \"0\",\n\"tab_inter_theme\": \"0\",\n\"tab_inter_widget\": \"0\",\n\"theme_pic_click\": \"0\",\n\"theme_previewpop_close\": \"0\",\n\"theme_preview_get\": \"0\",\n\"theme_preview_close\": \"0\",\n\"theme_detail_back\": \"0\",\n\"icon_pic_click\": \"0\",\n\"icon_inter_show\": \"0\",\n\"icon_previewpop_close\": \"0\",\n\"widget_close\": \"0\"\n}"
                    )
                ).getString("icon_back_show").toInt()
            } catch (_: Exception) {
            }
            if (chance < backInterVal) {
                // finish() below runs right away in every case, and the listener calls finish
                // again when the ad closes.
                AdManager.showDetailInterstitialWithListener(it, object : AdListener2() {
                    override fun onAdClosed(unitId: String) = finish()
                })
            }
        }
        finish()
    }

    /**
     * Pops the top back-stack entry and makes the font container INVISIBLE, so it keeps its layout
     * space. It then restores the title and reports the unlock button again; with refreshUnlock it
     * passes isVip && !iconAdapter.isUnlocked to updateUnlockViews.
     */
    private fun hideFontPanel(refreshUnlock: Boolean) {
        isFontPageShown = false
        supportFragmentManager.popBackStack()
        binding.fragmentFontContainer.isInvisible = true
        binding.titleBinding.tvTitle.text = getString(R.string.install)
        changeIconFragment?.trackUnlockButtonShow()
        if (refreshUnlock) {
            changeIconFragment?.let { it.updateUnlockViews(it.isVip && !it.iconAdapter.isUnlocked) }
        }
    }

    companion object {
        /** Opens the detail page of [iconBean]; the page reads it from the "icon" extra. */
        fun start(activity: android.app.Activity, iconBean: IconBean) = app.util2.openIconDetail(activity, iconBean)

        /**
         * Calls start, so both entry points open the page the same way.
         */
        fun openIconDetail(activity: android.app.Activity, iconBean: IconBean) = start(activity, iconBean)
    }
}
