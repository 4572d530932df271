/*
 * Shows one sticker passed in the "sticker" extra, with a native banner ad, an unlock panel and a
 * button that installs it as a floating sticker. initView reads the sticker and its coin price,
 * checks in a coroutine whether it is in the saved list, and posts the slider setup; initObserves
 * wires the unlock and install buttons. Unlock flags live in MmkvStore under "sticker_unlock_"
 * plus the sticker's id or key, and updateUnlockUi reads them after each unlock or VIP change.
 * onResume loads or hides the banner by subscription state, and onStop re-floats a library sticker
 * that was not just added.
 */
package com.lorvotec.shortcut.app.sticker.activity

import androidx.work.impl.model.app
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.GemsBaseActivity
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import com.lorvotec.shortcut.app.sticker.StickerHelper
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.app.sticker.viewmodel.StickerFloatViewModel
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.compose.ui.viewmodel.AutoRefreshNativeBannerAdViewModel
import com.lzf.easyfloat.permission.PermissionUtils
import databinding.ActivityStickerBinding
import dialogs.MessageDialogFragment
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding

class StickerActivity : GemsBaseActivity<ViewBinding>() {

    /**
     * Set asynchronously in initView, so it reads false until the list has loaded; an early
     * onResume or onStop then skips the re-float.
     */
    var isInLibrary = false
    /**
     * False until the first onResume ends, so onResume re-shows the floating sticker only on later
     * resumes.
     */
    var hasResumed = false

    /**
     * Set on the install path before finishing, so onStop does not float the sticker a second
     * time.
     */
    var isAdded = false

    var permissionDialog: MessageDialogFragment? = null
    val stickerViewModel: StickerFloatViewModel by viewModels()
    val composeViewModel: AutoRefreshNativeBannerAdViewModel by viewModels(factoryProducer = { ObjectProvider(11)() as androidx.lifecycle.ViewModelProvider.Factory })

    /**
     * Last subscription state seen by onResume; the ad is hidden only when this changes to true.
     */
    var isSubscribed = false

    /**
     * Cleared once a load has been requested or the ad has become visible, so later resumes do not
     * reload while the container has children.
     */
    var showAds = true
    /**
     * Price shown in the unlock panel; it stays 100 when the sticker, its lock or its price is
     * missing.
     */
    var coinCount = 100

    override fun createBinding(): ViewBinding =
        ActivityStickerBinding.inflate(layoutInflater, null, false)

    override fun initObserves() {
        super.initObserves()
        (getBinding() as ActivityStickerBinding).layoutUnlock.rlRoot.setOnClickListener {
            adListener()
        }
        // rlContent is the layout's gemsUnlock button: it spends coinCount coins (kind 2).
        (getBinding() as ActivityStickerBinding).layoutUnlock.rlContent.setOnClickListener(StickerActivityClickListener(this, 2))
        (getBinding() as ActivityStickerBinding).layoutUnlock.tvAction.setOnClickListener {
            // permissionCheck is a suspend function, so the tap launches it in lifecycleScope,
            // which is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                permissionCheck()
            }
        }
        (getBinding() as ActivityStickerBinding).fl.setOnClickListener { }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing or unreadable extra yields null instead of a crash; with no sticker, init
        // never runs and the price shows 100.
        val sticker = try {
            intent?.getParcelableExtra<Sticker>("sticker")
        } catch (e: Exception) {
            null
        }
        coinCount = sticker?.lock?.coinCount ?: 100
        stickerViewModel.sticker = sticker
        lifecycleScope.launch {
            // contains compares with Sticker's equals; the result arrives after initView has
            // returned.
            isInLibrary = StickerHelper.loadStickerList()?.contains(sticker) == true
        }
        sticker?.let {
            (getBinding() as ActivityStickerBinding).rootLayout.post {
                init(it)
            }
        }

        (getBinding() as ActivityStickerBinding).includeTitle.flBack.setOnClickListener {
            finish()
        }
        (getBinding() as ActivityStickerBinding).includeTitle.tvTitle.text = getString(R.string.install)
        (getBinding() as ActivityStickerBinding).includeTitle.tvTitle.setTextColor(Color.parseColor("#ffffff"))

        (getBinding() as ActivityStickerBinding).layoutUnlock.tvSubtitle.text = coinCount.toString()

        (getBinding() as ActivityStickerBinding).adContainer.setOnClickCallback { }
        composeViewModel.loadingStateView.observe(this) {
            (getBinding() as ActivityStickerBinding).adContainer.isLoading = it
        }
        composeViewModel.visibilityStateView.observe(this) {
            (getBinding() as ActivityStickerBinding).adContainer.isVisible = it
            // Once the ad is visible, showAds is cleared so onResume does not request it again.
            if (it) showAds = false
        }
        updateUnlockUi()

        AdManager.showSlotWithPlacement("SetupSuccessfullyNative", "right_top")
        AdManager.showUnlockReward(this)
    }

    override fun onGemsNotEnough() {
        // Too few gems still unlocks: the sticker is flagged exactly as after a watched ad.
        unlockCurrentSticker()
    }

    override fun getSource(): String = "sticker"

    /** True between onPause and the next onResume; ad requests made then wait for the resume. */
    var isPaused = false

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        val vip = SubscribeManager.isSubscribed()

        // For a subscriber, or after a load when the container has children, the only action is
        // hiding the ad once VIP turns on. For example, on the first resume without VIP, showAds
        // is true, so the else branch loads the ad; a later resume with children present does
        // nothing here.
        if ((!showAds && (getBinding() as ActivityStickerBinding).adContainer.childCount != 0) || vip) {
            if (vip != isSubscribed) {
                isSubscribed = vip
                if (isSubscribed) {
                    composeViewModel.hideAd((getBinding() as ActivityStickerBinding).adContainer)
                }
            }
        } else if (!SubscribeManager.isSubscribed()) {
            // First resume or empty container: load the banner once
            composeViewModel.loadAd((getBinding() as ActivityStickerBinding).adContainer)
            showAds = false
        }

        // The first resume is skipped; only later resumes re-show the floating view of a sticker
        // already in the library.
        if (hasResumed && isInLibrary) {
            stickerViewModel.showFloatingSticker(this)
        }
        hasResumed = true
    }

    override fun onStop() {
        super.onStop()
        if (hasResumed && isInLibrary && !isAdded) {
            // Runs in AppScope rather than lifecycleScope and checks the permission with app, then
            // floats only the list entry equal to the current sticker.
            AppScope.launch {
                if (!PermissionUtils.checkPermission(app)) return@launch
                StickerHelper.loadStickerList()?.forEach {
                    if (it == stickerViewModel.sticker) {
                        StickerHelper.showFloatingSticker(it)
                    }
                }
            }
        }
    }

    override fun onVipStatusChanged(isVip: Boolean) {
        updateUnlockUi()
    }

    private fun init(sticker: Sticker) {
        // Dismisses any rationale dialog left from a permission request before the sliders are
        // wired.
        permissionDialog?.dismiss()
        permissionDialog = null
        // Sets the sliders from the sticker, wires them and shows the floating preview.
        ActivityRunnable(0, this, sticker).run()
    }

    fun updateUnlockUi() {
        val vip = SubscribeManager.isSubscribed()
        // Locked only when the user is not subscribed, isVip is not false (a null sticker counts
        // as locked), and neither the id nor the key has an unlock flag. For example, isVip true
        // with id "a" and sticker_unlock_a stored true gives unlocked.
        val locked = if (vip) {
            false
        } else if (stickerViewModel.sticker?.isVip == false) {
            false
        } else {
            val id = stickerViewModel.sticker?.id
            val key = stickerViewModel.sticker?.key
            (id == null || !MmkvStore.getBoolean("sticker_unlock_$id", false)) &&
                (key == null || !MmkvStore.getBoolean("sticker_unlock_$key", false))
        }
        (getBinding() as ActivityStickerBinding).layoutUnlock.llItems.visibility =
            if (locked) View.VISIBLE else View.INVISIBLE
        (getBinding() as ActivityStickerBinding).layoutUnlock.tvAction.visibility =
            if (locked) View.INVISIBLE else View.VISIBLE
    }

    fun unlockCurrentSticker() {
        // Prefers the id and falls back to the key when the id is null or empty; if the key is
        // null too, nothing is stored but the UI is still refreshed.
        val keyValue =
            if (TextUtils.isEmpty(stickerViewModel.sticker?.id)) stickerViewModel.sticker?.key
            else stickerViewModel.sticker?.id
        keyValue?.let { MmkvStore.putBoolean("sticker_unlock_$it", true) }
        updateUnlockUi()
    }

    private fun adListener() {
        // The unlock runs from the ad callback, not on the click itself.
        AdManager.showUnlockAd(this, "sticker") {
            unlockCurrentSticker()
        }
    }

    companion object {
        /** Source code of a sticker screen opened with no source. */
        const val DEFAULT_SOURCE = 0

        /** Opens the detail of [sticker] (read back from the "sticker" extra); other list items are ignored. */
        fun goToDetails(context: android.content.Context, sticker: Any) {
            if (sticker !is Sticker) return
            context.startActivity(android.content.Intent(context, StickerActivity::class.java).putExtra("sticker", sticker))
        }
    }
}
