/*
 * Builds the full-screen bottom-sheet popup that offers to unlock a theme item with coins or VIP
 * and hosts a native ad. onCreateDialog binds the views by hand, reads the arguments, fills the
 * title and cost text, wires the click listeners and subscribes to the purchase flow and the
 * reward LiveData, then loads the ad. onStart stretches the window and reloads the ad if it was
 * clicked meanwhile. The needsAdReload flag is the state shared between the ad click callback and
 * onStart. Arguments must be read before setupFragmentContent, since the title text depends on
 * themeType and themeCost.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import analytics.AnalyticsLogger
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.viewmodel.NativeUnlockViewModel
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseDialogFragment
import databinding.Media3ComponentBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.RewardRepository
import app.ui.OwnedDialog

class ThemeUnlockFragment : BaseDialogFragment() {
    
    /**
     * Assigned in onCreateDialog, which a DialogFragment runs before onStart, so onStart can read
     * it without an initialization error.
     */
    lateinit var binding: Media3ComponentBinding
    /**
     * Scoped to the host activity, so the ad state is shared with other fragments of that activity
     * rather than owned by this dialog.
     */
    private val viewModel: NativeUnlockViewModel by activityViewModels()
    /**
     * Defaults stay in effect when the fragment is shown without arguments.
     */
    var themeType: String = "wallpaper"
    var pageName: String = ""
    var resourceName: String = ""
    var themeCost: Int = 0
    /**
     * Raised by the ad click callback and cleared by the next onStart, so each ad click triggers
     * exactly one reload when the popup becomes visible again.
     */
    @JvmField
    var needsAdReload = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = OwnedDialog(requireContext(), R.style.MyBottomSheetDialogTheme)
        val view = layoutInflater.inflate(R.layout.fragment_theme_unlock, null, false)
        
        val adContainer = view.findViewById<AdViewLayout>(R.id.adContainer)
        val bgView = view.findViewById<View>(R.id.bgView)
        val coinWallpaperUnlock = view.findViewById<FrameLayout>(R.id.coin_wallpaper_unlock)
        val ivClose = view.findViewById<ImageView>(R.id.ivClose)
        val ivThemepack = view.findViewById<AppCompatImageView>(R.id.ivThemepack)
        val ivTopMask = view.findViewById<View>(R.id.ivTopMask)
        val tvTitle = view.findViewById<AppCompatTextView>(R.id.tvTitle)
        val unlockCoin = view.findViewById<AppCompatTextView>(R.id.unlock_coin)
        val unlockVip = view.findViewById<AppCompatTextView>(R.id.unlock_vip)
        val unlockVipLayout = view.findViewById<FrameLayout>(R.id.unlock_vip_layout)

        // The first missing view in layout order aborts the binding
        val missingId = when {
            adContainer == null -> R.id.adContainer
            bgView == null -> R.id.bgView
            coinWallpaperUnlock == null -> R.id.coin_wallpaper_unlock
            ivClose == null -> R.id.ivClose
            ivThemepack == null -> R.id.ivThemepack
            ivTopMask == null -> R.id.ivTopMask
            tvTitle == null -> R.id.tvTitle
            unlockCoin == null -> R.id.unlock_coin
            unlockVip == null -> R.id.unlock_vip
            unlockVipLayout == null -> R.id.unlock_vip_layout
            else -> 0
        }
        // getResourceName turns the numeric ID into a readable name for the error message.
        if (missingId != 0) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The root is cast to ConstraintLayout and passed twice to the binding, as the root and as
        // the unlock container.
        val unlockContainer = view as ConstraintLayout
        
        binding = Media3ComponentBinding(
            unlockContainer,
            adContainer,
            bgView,
            coinWallpaperUnlock,
            ivClose,
            ivTopMask,
            unlockContainer,
            tvTitle,
            unlockCoin,
            unlockVipLayout,
            5
        )

        com.tiktok.appevents.a_2.d(unlockContainer)

        dialog.setContentView(binding.root)
        dialog.setOnKeyListener(ThemeUnlockKeyListener(this))

        arguments?.let {
            // A missing key turns into the text "null", which setupTitleText sends to its else
            // branch, so the wallpaper title is used.
            themeType = it.getString("theme_type").toString()
            pageName = it.getString("page_name").orEmpty()
            resourceName = it.getString("resource_name").orEmpty()
            // getInt returns 0 for a missing key, so the title and cost text would show 0.
            themeCost = it.getInt("theme_cost")
        }

        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Clears the Material bottom sheet container's background so only the inflated layout's
        // own background is visible.
        bottomSheet?.setBackgroundResource(android.R.color.transparent)

        // Native ad click callback
        binding.adContainer.setOnClickCallback { 
            needsAdReload = true
        }

        // Setup fragment content
        setupFragmentContent()
        
        // Setup click listeners
        setupClickListeners()

        // Dismiss once the purchase flow reports true
        com.lorvotec.shortcut.common.subscribe.SubscribeManager.themePurchaseFlow
            .onEach { success ->
                if (success) {
                    // The state-loss variant avoids an exception if the emission arrives after the
                    // fragment's state has been saved.
                    dismissAllowingStateLoss()
                }
            }
            .launchIn(lifecycleScope)

        // Reset and observe the reward result
        val rewardEvent = RewardRepository.instance.unlockResult
        // LiveData delivers its current value to a new observer, so clearing it first stops a
        // result left from an earlier popup from firing immediately.
        rewardEvent.value = null
        // Tied to the fragment's lifecycle, so it is removed when this dialog is destroyed.
        rewardEvent.observe(this, Observer(ThemeUnlockRewardCallback(this, 0)))

        // Uses the same ad key as the reload in onStart, so both calls refer to the same ad
        // resource.
        viewModel.initAdResource("ThemeUnlockNative", binding.adContainer)

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            // Reassigning the modified attributes is what makes the window apply the new size.
            dialog?.window?.attributes = this
        }
        // Reload the native ad after it was clicked
        val adContainer = binding.adContainer
        // For example, a tap on the ad sets the flag to true, and the next onStart clears it and
        // reloads, while a second onStart without a new click does nothing.
        if (needsAdReload) {
            needsAdReload = false
            viewModel.reloadAdResource("ThemeUnlockNative", adContainer)
        }
    }

    // Called by the close and outside taps.
    fun closeUnlockPopup() = dismissPopup()

    fun dismissPopup() {
        try {
            AnalyticsLogger.logItemEvent("unlockpop", "close")
            dismissAllowingStateLoss()
        } catch (e: Throwable) {
        }
    }

    private fun setupFragmentContent() {
        // Setup title based on theme type
        setupTitleText()
        
        // Setup cost text
        setupCostText()
    }
    
    private fun setupTitleText() {
        // For example, themeType "font" with themeCost 30 formats unlock_fonts_coins with "30",
        // and any unknown type falls back to the wallpaper string.
        val title = when (themeType) {
            "icon" -> getString(R.string.unlock_icons_coins, themeCost.toString())
            "widget" -> getString(R.string.unlock_widgets_coins, themeCost.toString())
            "control_center" -> getString(R.string.unlock_control_center_coins, themeCost.toString())
            "wallpaper" -> getString(R.string.unlock_wallpaper_coins, themeCost.toString())
            "font" -> getString(R.string.unlock_fonts_coins, themeCost.toString())
            else -> getString(R.string.unlock_wallpaper_coins, themeCost.toString())
        }
        binding.tvTitle.text = title
    }
    
    private fun setupCostText() {
        // Show theme cost dynamically
        binding.unlockCoin.text = themeCost.toString()
    }
    
    /**
     * The integer passed to each ThemeUnlockClickListener tells the shared listener class which
     * target was tapped, and bgView has its listener cleared.
     */
    private fun setupClickListeners() {
        // Main content
        binding.unlockContainer.setOnClickListener(ThemeUnlockClickListener(this, 0))
        
        // Background view
        binding.bgView.setOnClickListener(null)
        
        // Close button
        binding.ivClose.setOnClickListener(ThemeUnlockClickListener(this, 1))
        
        // VIP unlock layout
        binding.unlockVipLayout.setOnClickListener(ThemeUnlockClickListener(this, 2))
        
        // Coin unlock layout
        binding.coinWallpaperUnlock.setOnClickListener(ThemeUnlockClickListener(this, 3))
    }

}
