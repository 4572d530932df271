/*
 * Shows a full-screen dialog that previews one theme image, with a native ad slot and apply and
 * close buttons. onCreateDialog reads the theme from the "theme" argument, sets up the window, the
 * image load, the click handlers and the remote-config layout. startPreviewActivity then splits on
 * subscription. Subscribers emit the theme to PreviewViewModel.previewEvents and open the detail
 * screen. Everyone else gets ad slots and one of four download dialogs, chosen by remote config.
 * The shared view model is started on attach and stopped on detach, and dismissCallback fires once
 * when the dialog is dismissed.
 */
package com.lorvotec.shortcut.app.themes.fragment

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.impl.model.u
import analytics.AnalyticsLogger
import ads.fetch.AdTask
import app.ui.OwnedDialog
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.lorvotec.shortcut.StartupTask
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.isLowMemory
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.widget.dialog.BaseDialogFragment
import databinding.Media3ComponentBinding
import remoteconfig.RemoteConfig
import kotlinx.coroutines.launch

class ThemePreviewFragment : BaseDialogFragment() {

    /**
     * Scoped to the host activity, so other fragments of that activity share the same instance;
     * start and stop are paired with onAttach and onDetach.
     */
    private val viewModel: CommonViewModel2 by activityViewModels()

    /**
     * Overwritten from the arguments on every onCreateDialog; stays null if the argument is
     * absent, and then startPreviewActivity shows no download dialog.
     */
    var theme: Theme? = null
    /**
     * Run at most once: onDismiss executes it and clears it, so a later dismiss does not repeat
     * it.
     */
    var dismissCallback: AdTask? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When restored from saved state, the dialog is dismissed at once, but a dialog is still
        // built because onCreateDialog must return one.
        if (savedInstanceState != null) {
            runCatching { dismissAllowingStateLoss() }
        }
        val context = requireContext()
        val dialog = OwnedDialog(context, R.style.MyDialog).apply {
            setOwner(this@ThemePreviewFragment)
        }

        val binding = Media3ComponentBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        getArguments()?.let {
            theme = it.getParcelable("theme")
        }

        // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // the transparent status and navigation bar colors take effect.
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        // Low-memory devices skip the cross-fade animation
        val requestOptions: TransitionOptions<*, in Drawable> = if (requireContext().isLowMemory()) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        // skipMemoryCache keeps the full-size preview out of Glide's memory cache; the placeholder
        // stays until the load finishes.
        Glide.with(requireContext()).load(theme?.themeUrl).skipMemoryCache(true).transition(requestOptions).placeholder(R.drawable.bg_preview_holder)
            .listener(ThemeImageLoadListener(this, binding, 1)).into(binding.previewImage)

        binding.outsideLayout.setOnClickListener(ClickListener(this, 0))
        // Passing null still makes the content view clickable, so taps on it are consumed and do
        // not reach outsideLayout's listener.
        binding.contentView.setOnClickListener(null)
        binding.applyButton.setOnClickListener(ClickListener(this, 1))
        binding.closeButton.setOnClickListener(ClickListener(this, 2))

        val width = SystemUtils.screenWidth
        // One remote-config dp value becomes both the top spacer height and the ad layout's side
        // margins; for example, 16 dp at density 2.0 gives 32 px for each.
        val paddingTop = SystemUtils.dpToPxInt(RemoteConfigs.getThemePreviewPixelControl())
        binding.topSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = paddingTop
        }
        binding.adLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = paddingTop
            marginEnd = paddingTop
        }
        // Color.parseColor throws IllegalArgumentException unless the config string is a valid
        // color such as "#RRGGBB" or "#AARRGGBB".
        binding.applyButton.setBackgroundColor(Color.parseColor(RemoteConfigs.getThemePreviewButtonColor()))

        AdManager.showSlotWithPlacementAndListener(
            "ThemePreviewPopNative", "right_top", AdCallbackWrapper(
                this,
                binding.adLayout,
                binding,
                9
            )
        )

        dialog.setOnKeyListener(ThemeDownloadKeyListener(this, 7))
        preloadNative()
        return dialog
    }

    private fun preloadNative() {
        u(17).apply {
            e(StartupTask("preloadNative", 7))
        }.q()
    }

    /**
     * With no host activity it only dismisses. Subscribers also end in dismissSafely. A
     * non-subscriber with a theme returns early, leaving this preview open under the download
     * dialog; with a null theme it dismisses.
     */
    fun startPreviewActivity() {
        activity?.let { hostActivity ->
            if (!SubscribeManager.isSubscribed()) {
                // An IAP-locked theme uses "ThemeUnlockNative"; any other theme, including a null
                // lock, uses "ThemeBottomNative".
                val slotType = if (theme?.lock?.isIap == true) "ThemeUnlockNative" else "ThemeBottomNative"
                AdManager.showSlotWithPlacement(slotType, "right_top")
                AdManager.showDetailInterstitial(requireActivity())
            }
            AnalyticsLogger.logLayoutEvent("theme", "display", Bundle().apply {
                putString("name", theme?.themeName)
            })
            if (SubscribeManager.isSubscribed()) {
                // emit is a suspending call, so it runs in a coroutine on the fragment's
                // lifecycleScope.
                lifecycleScope.launch {
                    theme?.let { PreviewViewModel.previewEvents.emit(it) }
                }
                ThemeDetailActivity.unlockFlow
                ThemeDetailReporter.openThemeDetail(hostActivity)
            } else {
                theme?.let { selectedTheme ->
                    childFragmentManager.setFragmentResultListener("theme_download_request_code", this@ThemePreviewFragment, AdClickCallback(this@ThemePreviewFragment, 11))
                    // Remote config selects which download dialog variant is shown
                    when (RemoteConfig.getString("themebottom_previewpop", "0")) {
                        "1" -> {
                            val fragmentManager = childFragmentManager
                            val fragment = ThemeDownloadOneFragment()
                            fragment.arguments = Bundle().apply { putParcelable("theme", selectedTheme) }
                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                            fragment.show(fragmentManager, "theme_download_dialog")
                            return
                        }
                        "2" -> {
                            val fragmentManager = childFragmentManager
                            val fragment = ThemeDownloadTwoFragment()
                            fragment.arguments = Bundle().apply { putParcelable("theme", selectedTheme) }
                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                            fragment.show(fragmentManager, "theme_download_dialog")
                            return
                        }
                        "3" -> {
                            val fragmentManager = childFragmentManager
                            val fragment = ThemeDownloadThreeFragment()
                            fragment.arguments = Bundle().apply { putParcelable("theme", selectedTheme) }
                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                            fragment.show(fragmentManager, "theme_download_dialog")
                            return
                        }
                    }
                    val fragmentManager = childFragmentManager
                    val fragment = ThemeDownloadFragment()
                    fragment.arguments = Bundle().apply { putParcelable("theme", selectedTheme) }
                    AnalyticsLogger.logLayoutEvent("theme_bottompreview", "show", Bundle().apply {
                        putString("name", selectedTheme.themeName)
                    })
                    fragment.show(fragmentManager, "theme_download_dialog")
                    return
                }
            }
        }
        dismissSafely()
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.stop()
    }

    /**
     * The callback runs before super.onDismiss, while the fragment is still attached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.execute()
        dismissCallback = null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val params = dialog?.window?.attributes
        // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the dialog window fills the screen in
        // both directions.
        params?.width = -1
        params?.height = -1
        dialog?.window?.attributes = params
    }

    /** Back closes the dialog. */
    fun handleBackPressed() = dismissSafely()

    fun dismissSafely() {
        // runCatching drops any exception from dismissAllowingStateLoss, so a repeated or late
        // call has no effect beyond the first dismissal.
        runCatching { dismissAllowingStateLoss() }
    }
}
