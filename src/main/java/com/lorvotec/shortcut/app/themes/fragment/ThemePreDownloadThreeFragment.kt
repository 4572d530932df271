/*
 * Shows a full-screen bottom-sheet dialog that reports theme pre-download progress and hosts a
 * native ad. onCreateDialog inflates the binding, reads the theme argument and wires listeners. It
 * then launches collectors for icon and ad events from activity-scoped view models before loading
 * the ad. The back and finish paths both cancel the preload and dismiss the sheet. onStart and
 * onStop bracket CommonViewModel2 and replay a deferred ad refresh.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.DialogBottomSheetPreDownloadThemeThreeBinding
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreDownloadAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThemePreDownloadThreeFragment : BaseDialogFragment() {

    /**
     * These view models come from activityViewModels, so they are shared with the host activity.
     */
    private val commonViewModel: CommonViewModel2 by activityViewModels()
    internal val wallpaperViewModel: PreviewViewModel by activityViewModels()
    private val themeViewModel: ThemePreDownloadAdViewModel by activityViewModels()

    /**
     * Set only in onCreateDialog; updateDownloadingStatus and onStart throw if they run before it.
     */
    lateinit var binding: DialogBottomSheetPreDownloadThemeThreeBinding

    /**
     * Null when the "theme" argument is absent; emitSelectedTheme then emits nothing.
     */
    var theme: Theme? = null
    var pendingAdLoad = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            // On recreation from saved state, the preload is cancelled and the sheet dismissed,
            // with errors swallowed; a dialog is still built and returned.
            runCatching { onDownloadFinished() }
        }
        return EdgeToEdgeBottomSheetDialog(requireContext()).apply {
            binding = DialogBottomSheetPreDownloadThemeThreeBinding.inflate(this@ThemePreDownloadThreeFragment.layoutInflater)
            setContentView(binding.root)

            setOnKeyListener(ThemePreDownloadThreeKeyListener(this@ThemePreDownloadThreeFragment, 0))

            // A transparent container leaves only the inflated layout's background visible.
            findViewById<FrameLayout?>(R.id.design_bottom_sheet)?.apply {
                setBackgroundResource(android.R.color.transparent)
            }

            arguments?.run {
                theme = getParcelable("theme")

                getString("theme_tab", "")
            }

            binding.tvDownload.setOnClickListener(PreDownloadClickListener2(this@ThemePreDownloadThreeFragment, 2))

            // Collection lasts until the fragment's lifecycleScope is cancelled.
            this@ThemePreDownloadThreeFragment.lifecycleScope.launch {
                wallpaperViewModel.iconEvents.collect(ThemePreDownloadThreeCollector(this@ThemePreDownloadThreeFragment, 1))
            }

            binding.adContainer.setOnClickCallback(AdClickCallback(this@ThemePreDownloadThreeFragment, 9))

            // 监听广告事件
            this@ThemePreDownloadThreeFragment.lifecycleScope.launch {
                themeViewModel.adEvents.collect(ThemePreDownloadThreeCollector(this@ThemePreDownloadThreeFragment, 0))
            }
            themeViewModel.loadNativeAd("DownloadPreviewPop", binding.adContainer)

            // Replaces the key listener set above, since a dialog keeps only one.
            setOnKeyListener(ThemePreDownloadThreeKeyListener(this@ThemePreDownloadThreeFragment, 1))
        }

    }

    /** Back cancels the preload and closes the sheet. */
    fun handleBackPressed() = onDownloadFinished()

    fun onDownloadFinished() {
        // If cancelPreload throws, dismissal is skipped.
        runCatching {
            wallpaperViewModel.cancelPreload()
            dismissAllowingStateLoss()
        }
    }

    // 进度回调：更新文案；到100后延迟 500ms 再执行回调
    suspend fun updateDownloadingStatus(progress: Int, onFinished: () -> Unit) {
        binding.tvDownload.text = getString(R.string.downloading) + "$progress%"
        // Only exactly 100 finishes: 42 shows the downloading text plus "42%" and returns at once.
        if (progress == 100) {
            delay(500)
            onFinished()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Reassigning attributes applies the new size, so the dialog fills the screen.
        dialog?.window?.attributes = dialog?.window?.attributes?.also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        commonViewModel.start()

        // The flag is cleared before refreshing, so each setting yields one refresh.
        if (pendingAdLoad) {
            pendingAdLoad = false
            themeViewModel.refreshNativeAd(binding.adContainer)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with start in onStart.
        commonViewModel.stop()
    }
}
