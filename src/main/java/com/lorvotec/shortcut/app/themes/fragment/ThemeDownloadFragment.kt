package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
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
import app.ui.binding.DialogBottomSheetThemePreviewBinding
import kotlinx.coroutines.launch

class ThemeDownloadFragment : BaseDialogFragment() {

    private var theme: Theme? = null

    private val commonViewModel: NativeBigAdViewModel by viewModels()
    private val themeViewModel: ThemeDownloadViewModel by viewModels()

    private var adLayout: AdViewLayout? = null
    private var needsAdRefresh = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // A restored dialog is closed straight away, but one must still be built and returned
        // below.
        if (savedInstanceState != null) {
            runCatching {
                dismissSafely()
            }
        }

        val bottomSheetDialog = EdgeToEdgeBottomSheetDialog(requireContext())

        val bottomSheetView =
            DialogBottomSheetThemePreviewBinding.inflate(layoutInflater, null, false)

        bottomSheetDialog.setContentView(bottomSheetView.root)

        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissSafely()
                true
            } else {
                false
            }
        }

        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.apply {
                // Clears the background of the Material bottom sheet container.
                setBackgroundResource(android.R.color.transparent)
            }

        val adLayout = bottomSheetView.adLayout
        val btnDownload = bottomSheetView.tvThemePreview

        arguments?.let {
            // If no "theme" argument is passed, theme stays null and startDetailActivity does
            // nothing.
            theme = it.getParcelable("theme")
        }

        // show the progress bar while loading, hide it once loaded
        lifecycleScope.launch {
            commonViewModel.adLoading.collect {
                bottomSheetView.pbThemePreviewDownload.isVisible = true
            }
        }

        lifecycleScope.launch {
            commonViewModel.adLoaded.collect {
                bottomSheetView.pbThemePreviewDownload.isVisible = false
            }
        }
        lifecycleScope.launch {
            commonViewModel.adShowing.collect { isShowing ->
                if (isShowing) {
                    startDetailActivity()
                }
            }
        }
        lifecycleScope.launch {
            commonViewModel.adDismissed.collect {
                dismissSafely()
            }
        }
        lifecycleScope.launch {
            themeViewModel.downloadProgress.collect { progress ->
                bottomSheetView.pbThemePreviewDownload.progress = progress
            }
        }

        adLayout.setOnClickCallback {
            // After an ad click, the next onStart loads a fresh ad.
            needsAdRefresh = true
        }

        com.tiktok.appevents.a_2.i(btnDownload, 500L) {
            bottomSheetView.pbThemePreviewDownload.isVisible = true
            startDetailActivity()
        }

        NativeBigAdViewModel.loadBottomAd(commonViewModel, adLayout)

        // Kept so onStart can reload the ad.
        this.adLayout = adLayout

        return bottomSheetDialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Reassigning the attributes applies the new width and height; changing the object alone
        // does not update the window.
        dialog?.window?.attributes = dialog?.window?.attributes

        adLayout?.let {
            if (needsAdRefresh) {
                // Cleared before reloading, so one ad click brings one new ad on the next start.
                needsAdRefresh = false

                NativeBigAdViewModel.loadNewNativeAd(commonViewModel, it)
            }
        }
    }

    private fun ThemeDownloadFragment.startDetailActivity() {
        // With a null theme the dialog stays open.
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

    private fun dismissSafely() {
        // Allowing state loss lets this run after state is saved; any exception from dismissing is
        // swallowed.
        runCatching { dismissAllowingStateLoss() }
    }
}
