/*
 * Shows a full-screen bottom-sheet dialog where a theme is downloaded while a native ad is
 * displayed. onCreateDialog inflates the layout, reads the theme from the arguments, wires the
 * download button and the ad container, and starts two lifecycleScope collectors that pass the
 * preview model's icon events and the ad model's ad events to PreDownloadAdCollector. The binding,
 * theme and needsAdReload are internal so those helper classes can read and update them. onStart
 * and onStop bracket the shared model's start and stop, and onStart also reloads the ad after it
 * was clicked.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.DialogBottomSheetPreDownloadThemeFourBinding
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreDownloadAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ThemePreDownloadFourFragment : BaseDialogFragment() {

    private val commonViewModel by activityViewModels<CommonViewModel2>()
    internal val wallpaperViewModel by activityViewModels<PreviewViewModel>()
    private val themeViewModel by activityViewModels<ThemePreDownloadAdViewModel>()

    internal lateinit var binding: DialogBottomSheetPreDownloadThemeFourBinding

    internal var theme: Theme? = null
    internal var needsAdReload = false

    /** Back cancels the preload and closes the sheet. */
    fun handleBackPressed() = applyAndDismiss()

    /**
     * runCatching swallows any exception from cancelling or dismissing, and the state-loss variant
     * lets the sheet close even after the host has saved its state.
     */
    private fun applyAndDismiss() {
        runCatching {
            wallpaperViewModel.cancelPreload()
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A non-null bundle means the dialog is being recreated, so the sheet dismisses itself at
        // once but still builds and returns a dialog, as onCreateDialog requires.
        if (savedInstanceState != null) {
            runCatching {
                applyAndDismiss()
            }
        }
        val themeDialog = EdgeToEdgeBottomSheetDialog(requireContext())
        val view = layoutInflater.inflate(R.layout.dialog_bottom_sheet_pre_download_theme_four, null, false)
        binding = DialogBottomSheetPreDownloadThemeFourBinding.bind(view)
        themeDialog.setContentView(view)

        // Returning true for BACK consumes the key; on release it cancels the preload and closes this sheet.
        themeDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) handleBackPressed()
            keyCode == KeyEvent.KEYCODE_BACK
        }
        themeDialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)

        arguments?.let {
            // If the arguments hold no "theme" entry, theme stays null and startDetailActivity
            // emits nothing.
            theme = it.getParcelable("theme")
        }

        binding.tvDownload.setOnClickListener(PreDownloadClickListener2(this, 0))

        lifecycleScope.launch {
            wallpaperViewModel.iconEvents.collect(PreDownloadAdCollector(this@ThemePreDownloadFourFragment, 1))
        }

        binding.adContainer.setOnClickCallback {
            // Only marks the flag; onStart does the reload when the user returns.
            needsAdReload = true
        }
        lifecycleScope.launch {
            themeViewModel.adEvents.collect(PreDownloadAdCollector(this@ThemePreDownloadFourFragment, 0))
        }
        // The placement name picks which ad slot loadNativeAd fills into the container.
        themeViewModel.loadNativeAd("DownloadPreviewPop", binding.adContainer)
        themeDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) handleBackPressed()
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return themeDialog
    }

    internal suspend fun updateDownloadingStatus(progress: Int, onDone: () -> Unit) {
        // The text is the downloading string followed directly by the number and a percent sign,
        // with no space added, so progress 42 appends "42%".
        binding.tvDownload.text = getString(R.string.downloading) + progress + "%"
        // Only exactly 100 finishes; the 500 ms pause keeps "100%" on screen before onDone runs.
        if (progress == 100) {
            delay(500)
            onDone()
        }
    }

    private fun startDetailActivity() {
        lifecycleScope.launch {
            theme?.let {
                // Emits through the companion's shared flow, so whichever collector listens to
                // PreviewViewModel.previewEvents receives the theme.
                PreviewViewModel.previewEvents.emit(it)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            // The changed attributes are assigned back to the window so it applies the full-screen
            // size.
            dialog?.window?.attributes = this
        }
        // Paired with stop() in onStop.
        commonViewModel.start()
        // Reload the native ad once the user comes back after clicking it
        if (needsAdReload) {
            // The flag is cleared before refreshing, so each ad click causes at most one reload.
            needsAdReload = false
            themeViewModel.refreshNativeAd(binding.adContainer)
        }
    }

    override fun onStop() {
        super.onStop()
        commonViewModel.stop()
    }
}
