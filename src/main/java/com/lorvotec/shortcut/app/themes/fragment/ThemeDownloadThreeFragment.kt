/*
 * Shows a full-screen bottom-sheet dialog that offers a theme download next to a native ad.
 * onCreateDialog builds the sheet, reads the theme from the arguments, and starts collectors on
 * the ad view model's flows and the download view model's events; these collectors switch the ad
 * space, progress bar and labels. A click on the ad sets adPending, and onStart uses that flag to
 * load a fresh native ad when the sheet is shown again. startDetailActivity passes the stored
 * theme to the preview flow, opens the detail screen and dismisses the sheet.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemeDownloadViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.NativeBigAdViewModel
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import databinding.DialogBottomThemeThreeBinding
import kotlinx.coroutines.launch
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.tiktok.appevents.a_2.Companion.i

class ThemeDownloadThreeFragment : BaseDialogFragment() {

    /**
     * Both view models come from viewModels(), so their state is scoped to this fragment.
     */
    internal val commonViewModel: NativeBigAdViewModel by viewModels()

    internal val themeViewModel: ThemeDownloadViewModel by viewModels()

    private var adViewLayout: AdViewLayout? = null

    /**
     * Set by the ad click callback and cleared in onStart. While it is true, the next start loads
     * a new native ad.
     */
    internal var adPending: Boolean = false

    /**
     * Filled from the "theme" argument. While it is null, startDetailActivity returns without
     * doing anything.
     */
    internal var theme: Theme? = null

    /**
     * Allows state loss, so it can run after onSaveInstanceState, and runCatching swallows any
     * exception that the dismiss throws.
     */
    fun dismissSafely() {
        runCatching {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A saved state means the sheet is being recreated. It is dismissed rather than restored,
        // but a dialog is still built because this method must return one.
        if (savedInstanceState != null) {
            runCatching { dismissSafely() }
        }

        val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        val binding = DialogBottomThemeThreeBinding.inflate(layoutInflater)

        dialog.setContentView(binding.root)

        dialog.setOnKeyListener(ThemeDownloadKeyListener(this, 2))

        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The safe call skips this step if the sheet container is not found.
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        arguments?.let {
            theme = it.getParcelable("theme")
        }
        lifecycleScope.launch {
            commonViewModel.loadStateFlow.collect { isLoading ->

                if (isLoading == false) {
                    binding.viewAdSpace.visibility = View.VISIBLE
                }

            }
        }
        lifecycleScope.launch {
            commonViewModel.errorFlow.collect {
                if (it) {
                    binding.viewAdSpace.visibility = View.GONE
                }
            }
        }
        lifecycleScope.launch {
            commonViewModel.readyFlow.collect {
                // Any emission from readyFlow swaps the progress bar for the download label,
                // whatever value it carries.
                binding.pbThemePreviewDownload.visibility = View.GONE
                binding.tvThemePreviewDownload.visibility = View.VISIBLE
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
            themeViewModel.events.collect(SeekBarListener(binding, this@ThemeDownloadThreeFragment))
        }

        //native ad
        val adViewLayout = binding.adLayout
        // reload the ad once the user returns after clicking it
        adViewLayout.setOnClickCallback {
            adPending = true
        }
        // The tap hides both labels and shows the progress bar. The download label returns only
        // when readyFlow emits.
        binding.tvThemePreview.i(500L) {
            binding.tvThemePreview.visibility = View.GONE
            binding.tvThemePreviewDownload.visibility = View.GONE
            binding.pbThemePreviewDownload.visibility = View.VISIBLE
            themeViewModel.downloadTheme()
        }
        // "Get" downloads the theme (0% to 100%) before the detail opens.
        binding.getButton.i(500L, base.ActionFunction(3, binding, this))
        NativeBigAdViewModel.loadBottomAd(commonViewModel, adViewLayout)
        // Stored so that onStart can reload the ad into the same layout.
        this.adViewLayout = adViewLayout
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        // This runs after super.onStart, when the dialog window exists, and it forces the window
        // to full width and height on every start.
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = attributes
        adViewLayout?.let {
            if (adPending) {
                // The flag is cleared before loading, so one ad click causes one reload.
                adPending = false
                NativeBigAdViewModel.loadNewNativeAd(commonViewModel, it)
            }
        }
    }

    internal fun startDetailActivity() {
        val theme = theme ?: return
        lifecycleScope.launch {
            // emit is a suspending call, so it runs in a launched coroutine and does not block the
            // navigation that follows.
            PreviewViewModel.previewEvents.emit(theme)
        }
        ThemeDetailReporter.openThemeDetail(requireActivity())
        com.tiktok.appevents.a_2.I(this)
        dismissSafely()
    }

}
