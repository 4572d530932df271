/*
 * Shows a full-screen bottom sheet for the theme passed in the arguments, with a native ad slot
 * and a preview/download control. onCreateDialog builds the sheet, reads the theme and starts
 * coroutines that collect the ad view model's load, error, ready and close flows and the theme
 * view model's events. These collectors toggle the ad area and switch the control to its preview
 * state. A tap on the preview control either opens the detail screen or starts a download. onStart
 * relies on the ad layout stored by onCreateDialog to reload the ad when pendingAdLoad is set.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemeDownloadViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.NativeBigAdViewModel
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import com.tiktok.appevents.a_2
import com.tiktok.appevents.a_2.Companion.i
import app.ui.binding.DialogBottomThemeOneBinding
import kotlinx.coroutines.launch

class ThemeDownloadOneFragment : BaseDialogFragment() {

    internal val commonViewModel: NativeBigAdViewModel by viewModels()
    internal val themeViewModel: ThemeDownloadViewModel by viewModels()
    private var adLayoutView: AdViewLayout? = null
    internal var pendingAdLoad = false
    internal var theme: Theme? = null

    /**
     * Every dismissal from the key listener, ad click and detail launch goes through this method,
     * and any exception from dismissAllowingStateLoss is dropped.
     */
    fun dismissSafely() {
        runCatching { dismissAllowingStateLoss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog restored from saved state is closed instead of being shown again.
        if (savedInstanceState != null) {
            runCatching { dismissSafely() }
        }
        val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        val binding = DialogBottomThemeOneBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // The listener returns true for every key, so the dialog consumes all keys. Back acts only
        // on ACTION_UP, so one press dismisses once.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                a_2.I(this)
                dismissSafely()
            }
            true
        }
        // Clears the Material sheet container's background so only the inflated layout's own
        // background shows. The safe call skips this if the view is absent.
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)

        arguments?.let {
            // theme stays null without arguments or a "theme" entry. The ready collector and both
            // actions then do nothing.
            theme = it.getParcelable("theme")
        }

        lifecycleScope.launch {
            commonViewModel.loadStateFlow.collect { state ->
                binding.adLayout.visibility = if (state != null) View.VISIBLE else View.GONE
                binding.viewAdSpace.visibility = if (state != null) View.VISIBLE else View.GONE
                binding.viewTopSpace.visibility = if (state != null) View.VISIBLE else View.GONE
            }
        }
        lifecycleScope.launch {
            commonViewModel.errorFlow.collect { error ->
                if (error) {
                    binding.adLayout.visibility = View.GONE
                    binding.viewAdSpace.visibility = View.GONE
                    binding.viewTopSpace.visibility = View.GONE
                }
            }
        }
        lifecycleScope.launch {
            commonViewModel.readyFlow.collect { show ->
                if (show && theme != null) {
                    binding.pbThemePreviewDownload.visibility = View.GONE
                    binding.tvThemePreviewDownload.visibility = View.VISIBLE
                    binding.ivDownloadNormal.visibility = View.VISIBLE
                    // The label text set here is what the preview click compares against to choose
                    // the detail screen over a download.
                    binding.tvThemePreviewDownload.text = getString(R.string.preview)
                    commonViewModel.hideNativeAd(binding.adLayout)
                }
            }
        }
        lifecycleScope.launch {
            // The loaded ad (AdEventHandler kind 4) is shown in the sheet.
            commonViewModel.closeFlow.collect {
                commonViewModel.refreshAd(it)
            }
        }
        lifecycleScope.launch {
            // Download progress; the detail page opens at 100%.
            themeViewModel.events.collect(ThemeFlowCollector(binding, this@ThemeDownloadOneFragment))
        }

        binding.adLayout.setOnClickCallback {
            dismissSafely()
        }

        // A label equal to the preview string opens the detail screen. A visible label with other
        // text starts the download. A hidden label does nothing.
        binding.tvThemePreview.i(500L) {
            if (binding.tvThemePreviewDownload.text == getString(R.string.preview)) {
                startDetailActivity()
            } else if (binding.tvThemePreviewDownload.visibility == View.VISIBLE) {
                startDownloadTheme()
            }
        }
        // "Get" downloads the theme (0% to 100%) before the detail opens.
        binding.getButton.i(500L, base.ActionFunction(2, binding, this))
        // The ad is loaded here, and the layout is kept so onStart can reload into it.
        NativeBigAdViewModel.loadBottomAd(commonViewModel, binding.adLayout)
        adLayoutView = binding.adLayout
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Stretch the dialog window over the whole screen.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params

        val ad = adLayoutView
        if (ad != null && pendingAdLoad) {
            // The flag is cleared first, so one request causes exactly one reload.
            pendingAdLoad = false
            NativeBigAdViewModel.loadNewNativeAd(commonViewModel, ad)
        }
    }

    private fun startDownloadTheme() {
        // The progress collector opens the detail screen when the download reaches 100%.
        if (theme != null) themeViewModel.downloadTheme()
    }

    internal fun startDetailActivity() {
        theme?.let { currentTheme ->
            lifecycleScope.launch {
                // The theme is emitted from the fragment's lifecycle scope, while the activity
                // start and dismissal follow in the same call.
                PreviewViewModel.previewEvents.emit(currentTheme)
            }
            ThemeDetailReporter.openThemeDetail(requireActivity())
            a_2.I(this@ThemeDownloadOneFragment)
            dismissSafely()
        }
    }

}
