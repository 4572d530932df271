/*
 * Shows a full-screen bottom-sheet dialog for one theme, passed in the "theme" argument, with a
 * download control and a native ad. The dialog is built in onCreateDialog, which binds the layout
 * and starts coroutines on the fragment's lifecycleScope. Those coroutines collect the ad view
 * model's flows to drive the download label, and collect the theme view model's events. A tap
 * either starts downloadTheme or, once the label reads "open", publishes the theme to
 * PreviewViewModel and opens the detail screen. The needsAdLoad flag carries state from the ad
 * click callback to the next onStart, which loads a fresh ad.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import databinding.DialogBottomThemeTwoBinding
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
import kotlinx.coroutines.launch
import com.tiktok.appevents.a_2.Companion.i

class ThemeDownloadTwoFragment : BaseDialogFragment() {
    internal val themeViewModel by viewModels<ThemeDownloadViewModel>()
    private val commonViewModelDelegate by viewModels<NativeBigAdViewModel>()
    /**
     * Exposes the private viewModels delegate, so both names refer to the same instance.
     */
    internal val commonViewModel get() = commonViewModelDelegate

    private var adLayout: AdViewLayout? = null
    internal var theme: Theme? = null
    /**
     * Set by the ad click callback and consumed once in onStart.
     */
    internal var needsAdLoad: Boolean = false

    fun dismissSafely() {
        // Any exception from the dismissal is discarded, so callers never need to check state
        // first.
        runCatching { dismissAllowingStateLoss() }
    }

    internal fun startDetailActivity() {
        // With no theme, for example when the "theme" argument was missing, nothing is emitted and
        // the dialog stays open.
        val t = theme ?: return
        lifecycleScope.launch { PreviewViewModel.previewEvents.emit(t) }
        ThemeDetailReporter.openThemeDetail(requireActivity())
        a_2.I(this)
        dismissSafely()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance is dismissed, but a dialog is still built and returned because this
        // method must return one.
        if (savedInstanceState != null) dismissSafely()
        val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        val view = DialogBottomThemeTwoBinding.inflate(layoutInflater)

        view.run {
            dialog.setContentView(root)
            dialog.setOnKeyListener(
                DialogInterface.OnKeyListener { _, keyCode, event ->
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Acting only on ACTION_UP dismisses once per press, since both DOWN and
                        // UP reach this listener.
                        if (event.action == KeyEvent.ACTION_UP) {
                            dismissSafely()
                            a_2.I(this@ThemeDownloadTwoFragment)
                        }
                        // Back events are consumed on both actions, so the dialog's default back
                        // handling never runs.
                        return@OnKeyListener true
                    } else {
                        return@OnKeyListener false
                    }
                }
            )

            // The container's background is cleared so only the inflated layout's own background
            // is visible.
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?.setBackgroundResource(android.R.color.transparent)
            arguments?.let { theme = it.getParcelable("theme") }

            lifecycleScope.launch {
                commonViewModel.loadStateFlow.collect {
                    // While loading is true, the progress bar and label show and the normal icon
                    // hides; false reverses this.
                    pbThemePreviewDownload.isVisible = it
                    ivDownloadNormal.isVisible = !it
                    tvThemePreviewDownload.isVisible = it
                    tvThemePreviewDownload.setText(R.string.text_continue)
                }
            }
            lifecycleScope.launch {
                commonViewModel.errorFlow.collect {
                    tvThemePreviewDownload.setText(R.string.store_popup_close)
                }
            }

            // The download label accepts taps only while the ad reports ready.
            lifecycleScope.launch { commonViewModel.readyFlow.collect { tvThemePreviewDownload.isClickable = it } }

            // The loaded ad (AdEventHandler kind 4) is shown in the sheet.
            lifecycleScope.launch { commonViewModel.closeFlow.collect { commonViewModel.refreshAd(it) } }

            lifecycleScope.launch {
                // Download progress; the detail page opens at 100%.
                themeViewModel.events.collect(DetailClickListener(this@run, this@ThemeDownloadTwoFragment))
            }
            // Reload the ad when the user comes back after clicking it
            adLayout.setOnClickCallback {
                needsAdLoad = true
            }
            tvThemePreview.i(500L) {
                // The branch depends on the label text exactly matching the string resource for
                // "open".
                if (tvThemePreviewDownload.text == resources.getString(R.string.open)) {
                    startDetailActivity()
                } else {
                    // Taps are disabled so a second tap cannot start a duplicate download.
                    root.isClickable = false
                    tvThemePreviewDownload.isClickable = false
                    themeViewModel.downloadTheme()
                }
            }
            // "Get" downloads the theme (0% to 100%) before the detail opens.
            getButton.i(500L, base.ActionFunction(4, this, this@ThemeDownloadTwoFragment))
            // The first ad loads here; later loads happen only in onStart after an ad click.
            NativeBigAdViewModel.loadBottomAd(commonViewModel, adLayout)
            // Stored so onStart, which runs after this method, can reach the binding's ad layout.
            this@ThemeDownloadTwoFragment.adLayout = adLayout
        }
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        // Applied on every start so the window stays full-screen each time the dialog is shown.
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        adLayout?.let { layout ->
            if (needsAdLoad) {
                // Cleared before loading, so one click causes exactly one reload.
                needsAdLoad = false
                NativeBigAdViewModel.loadNewNativeAd(commonViewModel, layout)
            }
        }
    }

}
