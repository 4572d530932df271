/*
 * Shows a full-screen dialog before a theme download, with download progress, a native ad and a
 * download button, for the theme and source passed in its arguments. Progress and ad events arrive
 * as flows from activity-scoped view models and are collected in `lifecycleScope` by
 * `WeatherHourItem` instances built with this fragment and a code. The download button and key
 * presses go to listener objects that are also built with this fragment and an int code. `onStart`
 * and `onStop` call `start` and `stop` on a shared view model. An ad reload requested by an ad
 * click runs on the next `onStart`.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreDownloadAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseDialogFragment
import app.ui.OwnedDialog
import app.ui.binding.FragmentThemePreDownloadBinding

class ThemePreDownloadFragment : BaseDialogFragment() {
    internal val wallpaperViewModel: PreviewViewModel by activityViewModels()
    private val themeViewModel: ThemePreDownloadAdViewModel by activityViewModels()

    /**
     * Cancels the wallpaper preload before dismissing. `runCatching` swallows any exception, so if
     * `cancelPreload` throws, the dismiss is skipped without notice.
     */
    fun dismissSafely() {
        kotlin.runCatching {
            wallpaperViewModel.cancelPreload()
            dismissAllowingStateLoss()
        }
    }

    internal lateinit var binding: FragmentThemePreDownloadBinding

    /** Back closes the dialog and stops the preload. */
    fun handleBackPressed() = dismissSafely()
    var source: String? = null
    var theme: Theme? = null
    private val commonViewModel: CommonViewModel2 by activityViewModels()
    /**
     * Set when the ad container reports a click, and cleared by `onStart`, which then refreshes
     * the ad once.
     */
    internal var adReloadPending = false

    /**
     * Builds the label by appending the number and a percent sign, so 45 gives the downloading
     * text followed by "45%". Only a value of exactly 100 calls `onComplete`, after a 500 ms
     * pause. Callers must be in a coroutine, and `binding` must already be set.
     */
    internal suspend fun updateDownloadingStatus(progress: Int, onComplete: () -> Unit) {
        binding.tvDownload.text = getString(R.string.downloading) + progress + "%"
        if (progress == 100) {
            delay(500)
            onComplete()
        }
    }

    /**
     * Does nothing when `theme` is null. Otherwise it emits the theme on the shared
     * `previewEvents` flow.
     */
    private fun startDetailActivity() {
        lifecycleScope.launch {
            theme?.let { PreviewViewModel.previewEvents.emit(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // On recreation the dialog is dismissed at once, but setup still continues so that a
        // dialog is returned.
        if (savedInstanceState != null) {
            kotlin.runCatching { dismissAllowingStateLoss() }
        }
        val dialog = OwnedDialog(requireContext(), R.style.MyDialog)
        dialog.setOwner(this)
        val view = layoutInflater.inflate(R.layout.fragment_theme_pre_download, null, false)
        // `updateDownloadingStatus` and `onStart` read `binding`, so neither may run before this
        // assignment.
        binding = FragmentThemePreDownloadBinding.bind(view)
        dialog.setContentView(view)
        arguments?.let {
            // If there are no arguments, or a key is missing, `theme` and `source` stay null.
            theme = it.getParcelable("theme")
            source = it.getString("source")
        }
        dialog.window?.apply {
            // 先清除可能存在的状态栏标志
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // A colour of 0 makes both system bars fully transparent.
            statusBarColor = 0
            navigationBarColor = 0
        }
        // 点击背景区域：关闭Theme/WallpaperPreviewFragment两个页面
        binding.rootLayout.setOnClickListener {
            dismissAllowingStateLoss()
            // Closes the preview dialogs found by tag in the same fragment manager. The `as?` cast
            // skips any fragment under that tag that is not a `DialogFragment`.
            parentFragmentManager.findFragmentByTag("theme_preview")?.let { previewFragment ->
                (previewFragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
            parentFragmentManager.findFragmentByTag("WallpaperPreviewFragment")?.let { previewFragment ->
                (previewFragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
        }
        // 拦截点击，防止点击到主页面
        binding.bgView.setOnClickListener(null)
        // 点击Download按钮：触发下载
        binding.tvDownload.setOnClickListener(PreDownloadClickListener(this, 1))
        lifecycleScope.launch {
            wallpaperViewModel.iconEvents.collect(WeatherHourItem(this@ThemePreDownloadFragment, 1))
        }
        binding.adContainer.setOnClickCallback {
            adReloadPending = true
        }
        // ViewModel 托管广告加载 + 显示
        themeViewModel.loadNativeAd("DownloadPreviewPop", binding.adContainer)
        // 监听广告事件
        lifecycleScope.launch {
            themeViewModel.adEvents.collect(WeatherHourItem(this@ThemePreDownloadFragment, 0))
        }
        dialog.setOnKeyListener(ThemeDownloadKeyListener(this, 6))
        return dialog
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // Sets the window size on every start so the dialog fills the screen.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        // Paired with stop() in onStop, so each visible period counts once.
        commonViewModel.start()

        // resume 后补加载广告
        if (adReloadPending) {
            // Cleared before the refresh, so each ad click causes at most one reload.
            adReloadPending = false
            themeViewModel.refreshNativeAd(binding.adContainer)
        }
    }

    override fun onStop() {
        super.onStop()
        commonViewModel.stop()
    }
}
