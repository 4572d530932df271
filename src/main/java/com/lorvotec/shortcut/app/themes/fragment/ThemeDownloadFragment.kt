/*
 * Shows a theme preview as a full-screen bottom sheet that holds a native ad and a download
 * progress bar. onCreateDialog builds the sheet, reads the theme from the arguments, and starts
 * coroutines that pass the ad view model's loading, load-state, error and close flows and the
 * download view model's progress and event flows to the views. A click on the ad sets
 * needsAdRefresh, and the next onStart clears it and loads a new native ad into the stored ad
 * layout. Opening the detail emits the theme on a shared preview flow, opens the detail screen and
 * dismisses the sheet.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.ActionFunction
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemeDownloadViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.NativeBigAdViewModel
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import app.ui.binding.DialogBottomSheetThemePreviewBinding
import kotlinx.coroutines.launch
import com.tiktok.appevents.a_2.Companion.i

class ThemeDownloadFragment : BaseDialogFragment() {

    /**
     * Read from the "theme" argument. It stays null when there are no arguments or no such key,
     * and then startDetailActivity does nothing.
     */
    internal var theme: Theme? = null

    internal val commonViewModel: NativeBigAdViewModel by viewModels()
    internal val themeViewModel: ThemeDownloadViewModel by viewModels()

    private var adLayout: AdViewLayout? = null
    internal var needsAdRefresh = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // When the dialog is recreated from saved state, the sheet is dismissed at once, but a
        // dialog is still built and returned below. runCatching swallows any exception from the
        // dismissal.
        if (savedInstanceState != null) {
            runCatching {
                dismissSafely()
            }
        }

        val bottomSheetDialog = EdgeToEdgeBottomSheetDialog(requireContext())

        val bottomSheetView =
            DialogBottomSheetThemePreviewBinding.inflate(layoutInflater, null, false)

        bottomSheetDialog.setContentView(bottomSheetView.root)

        // Back is handled only on key-up. The key-down event returns false and is left to the
        // dialog's default handling.
        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissSafely()
                true
            } else {
                false
            }
        }

        // The library's sheet container is made transparent, so its default background does not
        // show behind the inflated layout.
        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.apply {
                setBackgroundResource(android.R.color.transparent)
            }

        val adLayout = bottomSheetView.adLayout
        val btnDownload = bottomSheetView.tvThemePreview

        arguments?.let {
            theme = it.getParcelable("theme")
        }

        // show the progress bar while loading, hide it once loaded
        lifecycleScope.launch {
            // Every emission shows the bar, whatever its value, and every adLoaded emission hides
            // it. The same bar also shows download progress and is shown by the preview button.
            commonViewModel.adLoading.collect {
                bottomSheetView.pbThemePreviewDownload.isVisible = true
            }
        }

        lifecycleScope.launch {
            commonViewModel.adLoaded.collect {
                bottomSheetView.pbThemePreviewDownload.isVisible = false
            }
        }
        // The ad area shows once an ad has loaded and hides again on a load error.
        lifecycleScope.launch {
            // Each emitted value sets the ad area's visibility directly.
            commonViewModel.loadStateFlow.collect { adLayout.isVisible = it }
        }
        lifecycleScope.launch {
            commonViewModel.errorFlow.collect { if (it) adLayout.isVisible = false }
        }
        // The loaded ad (AdEventHandler kind 4) is shown in the sheet.
        lifecycleScope.launch {
            // Each value from closeFlow is passed straight to refreshAd.
            commonViewModel.closeFlow.collect { commonViewModel.refreshAd(it) }
        }
        lifecycleScope.launch {
            themeViewModel.downloadProgress.collect { progress ->
                bottomSheetView.pbThemePreviewDownload.progress = progress
            }
        }
        // Download progress; the detail page opens at 100%.
        lifecycleScope.launch {
            themeViewModel.events.collect(PermissionDismissListener(bottomSheetView, this@ThemeDownloadFragment))
        }

        adLayout.setOnClickCallback {
            needsAdRefresh = true
        }

        com.tiktok.appevents.a_2.i(btnDownload, 500L) {
            bottomSheetView.pbThemePreviewDownload.isVisible = true
            startDetailActivity()
        }
        // "Get" downloads the theme (0% to 100%) before the detail opens.
        bottomSheetView.getButton.i(500L, ActionFunction(1, bottomSheetView, this))

        NativeBigAdViewModel.loadBottomAd(commonViewModel, adLayout)

        // Kept so that onStart can load a new ad into the same layout. It stays null until
        // onCreateDialog has run.
        this.adLayout = adLayout

        return bottomSheetDialog
    }

    override fun onStart() {
        super.onStart()
        // Setting these fields alone does not update the window. Assigning attributes back on the
        // next line makes the window apply the new size.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = dialog?.window?.attributes

        adLayout?.let {
            // The flag is reset before the load, so each ad click causes at most one reload.
            if (needsAdRefresh) {
                needsAdRefresh = false

                NativeBigAdViewModel.loadNewNativeAd(commonViewModel, it)
            }
        }
    }

    /**
     * The theme is emitted in its own coroutine, so opening the detail and dismissing do not wait
     * for a collector.
     */
    internal fun startDetailActivity() {
        theme?.let {
            lifecycleScope.launch {
                PreviewViewModel.previewEvents.emit(it)
            }
            val activity = requireActivity()
            ThemeDetailReporter.openThemeDetail(activity)
            com.tiktok.appevents.a_2.I(this)
            dismissSafely()
        }
    }

    /**
     * dismissAllowingStateLoss still works after the state has been saved, and runCatching drops
     * any exception, so callers can use this in any lifecycle state.
     */
    fun dismissSafely() {
        runCatching { dismissAllowingStateLoss() }
    }
}
