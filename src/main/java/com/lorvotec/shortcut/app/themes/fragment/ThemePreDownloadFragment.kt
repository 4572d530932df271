package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.j3_2
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemeDownloadAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.IconEvent
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.utils.TrackCommon
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseDialogFragment
import app.ui.OwnedDialog
import views.ViewFinder

class ThemePreDownloadFragment : BaseDialogFragment() {
    private val wallpaperViewModel: PreviewViewModel by activityViewModels()
    private val themeViewModel: ThemeDownloadAdViewModel by activityViewModels()

    fun dismissSafely() {
        // If cancelPreload throws, the dismiss is skipped too, and the exception is swallowed
        // either way.
        kotlin.runCatching {
            wallpaperViewModel.cancelPreload()
            dismissAllowingStateLoss()
        }
    }

    private lateinit var binding: j3_2
    var source: String? = null
    var theme: Theme? = null
    private val commonViewModel: CommonViewModel2 by activityViewModels()
    private var adReloadPending = false

    private suspend fun updateDownloadingStatus(progress: Int, onComplete: () -> Unit) {
        (binding.h as AppCompatTextView).text = getString(R.string.downloading) + progress + "%"
        // Only exactly 100 completes; the 500 ms pause lets the "100%" text stay visible before
        // onComplete runs.
        if (progress == 100) {
            delay(500)
            onComplete()
        }
    }

    private fun startDetailActivity() {
        lifecycleScope.launch {
            // With no theme nothing is emitted; the emit runs in lifecycleScope because
            // previewEvents.emit suspends.
            theme?.let { PreviewViewModel.previewEvents.emit(it) }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance dismisses itself at once and is never shown again; a dialog is still
        // built because this method must return one.
        if (savedInstanceState != null) {
            kotlin.runCatching { dismissAllowingStateLoss() }
        }
        val dialog = OwnedDialog(requireContext(), R.style.MyDialog)
        dialog.setOwner(this)
        val view = layoutInflater.inflate(R.layout.fragment_theme_pre_download, null, false)
        // 依次查找布局中的子 View，缺失时抛出异常
        binding = run {
            // missingId is moved forward before each lookup, so the exception names the first view
            // that was not found.
            var missingId = R.id.adContainer
            val adContainer = ViewFinder.findChildViewById(R.id.adContainer, view) as AdViewLayout?
            if (adContainer != null) {
                missingId = R.id.adLayout
                val adLayout = ViewFinder.findChildViewById(R.id.adLayout, view) as CardView?
                if (adLayout != null) {
                    missingId = R.id.bgView
                    val bgView = ViewFinder.findChildViewById(R.id.bgView, view)
                    if (bgView != null) {
                        missingId = R.id.ivSpace
                        val ivSpace = ViewFinder.findChildViewById(R.id.ivSpace, view)
                        if (ivSpace != null) {
                            val rootLayout = view as ConstraintLayout
                            missingId = R.id.tvDownload
                            val tvDownload = ViewFinder.findChildViewById(R.id.tvDownload, view) as AppCompatTextView?
                            if (tvDownload != null) {
                                return@run j3_2(rootLayout, adContainer, adLayout, bgView, ivSpace, rootLayout, tvDownload)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        dialog.setContentView(view)
        arguments?.let {
            // Without arguments, theme and source keep whatever was assigned to the properties
            // directly.
            theme = it.getParcelable("theme")
            source = it.getString("source")
        }
        dialog.window?.apply {
            // 先清除可能存在的状态栏标志
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // 0 is a fully transparent color; it is drawn only because
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            statusBarColor = 0
            navigationBarColor = 0
        }
        // 点击背景区域：关闭Theme/WallpaperPreviewFragment两个页面
        (binding.g as ConstraintLayout).setOnClickListener {
            TrackCommon.track(TrackCommon.CLICK_L1_DL_CLOSE)
            dismissAllowingStateLoss()
            parentFragmentManager.findFragmentByTag("theme_preview")?.let { previewFragment ->
                (previewFragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
            parentFragmentManager.findFragmentByTag("WallpaperPreviewFragment")?.let { previewFragment ->
                (previewFragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
        }
        // 拦截点击，防止点击到主页面
        (binding.c as View).setOnClickListener(null)
        // 点击Download按钮：触发下载
        (binding.h as AppCompatTextView).setOnClickListener {
            TrackCommon.track(TrackCommon.L1PreviewDownloadClickDownload)
            startDetailActivity()
        }
        lifecycleScope.launch {
            wallpaperViewModel.iconEvents.collect {
                when(it) {
                    is IconEvent.Downloading -> {
                        // Collection is sequential, so the 500 ms wait at 100% holds back any
                        // later icon events until it ends.
                        updateDownloadingStatus(it.progress){ dismissSafely() }
                    }
                    IconEvent.PreloadSuccess -> {
                        startDetailActivity()
                    }
                }
            }
        }
        (binding.d as AdViewLayout).setOnClickCallback {
            TrackCommon.track(TrackCommon.T2AdDlPreviewClick)
            // A click on the ad usually leaves the app; the flag makes onStart reload the ad once
            // on return.
            adReloadPending = true
        }
        // ViewModel 托管广告加载 + 显示
        themeViewModel.loadAndShowAd("DownloadPreviewPop", binding.d as AdViewLayout)
        // 监听广告事件
        lifecycleScope.launch {
            themeViewModel.adEvents.collect { event ->
                when (event) {
                    is ThemeDownloadAdViewModel.AdEvent.Loaded -> TrackCommon.track(TrackCommon.T2AdDlPreviewLoad)
                    is ThemeDownloadAdViewModel.AdEvent.Error -> TrackCommon.track(TrackCommon.T2AdDlPreviewError)
                    is ThemeDownloadAdViewModel.AdEvent.Shown -> TrackCommon.track(TrackCommon.T2AdDlPreviewShow)
                }
            }
        }
        dialog.setOnKeyListener(ThemeDownloadKeyListener(this))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        val params = dialog?.window?.attributes
        // Forces the dialog window to fill the screen; this is reapplied on every start.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = params
        // Paired with stop() in onStop, so each visible period counts once.
        commonViewModel.start()

        // resume 后补加载广告
        if (adReloadPending) {
            // Cleared before reloading, so each ad click triggers at most one reload.
            adReloadPending = false
            themeViewModel.reloadIfNeeded("DownloadPreviewPop", binding.d as AdViewLayout)
        }
    }

    override fun onStop() {
        super.onStop()
        commonViewModel.stop()
    }
}
