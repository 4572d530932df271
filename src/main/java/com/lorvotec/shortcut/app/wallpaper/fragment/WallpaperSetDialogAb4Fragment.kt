/*
 * Shows the set-wallpaper choice as a full-screen bottom sheet with a native ad. onCreateDialog
 * builds the sheet, routes its three buttons through WallpaperSetDialogClickHandler with codes 0
 * to 2 and starts the ad load. onStart then renders the ad if adPending was set before the sheet
 * became visible. Callers drive progress through showProgress and hideProgress, and are told of
 * dismissal through dismissCallback.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.DialogSetWallpaperAb4Binding
import com.lorvotec.shortcut.common.viewmodel.RightTopNativeAdViewModel
import com.lorvotec.shortcut.common.widget.AdViewLayout
import com.lorvotec.widget.dialog.BaseWidgetDialog
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import com.lihang.ShadowLayout

class WallpaperSetDialogAb4Fragment : BaseWidgetDialog() {

    /**
     * Set in onCreateDialog and null until then, so progress calls made before creation do
     * nothing.
     */
    var progressBar: View? = null
    var adLayout: AdViewLayout? = null
    /**
     * When true, onStart renders the ad and resets the flag, so each setting shows the ad at most
     * once.
     */
    @JvmField
    var adPending = false

    val viewModel: RightTopNativeAdViewModel by activityViewModels()

    var onShowCallback: (() -> Unit)? = null
    var onHideCallback: (() -> Unit)? = null
    var onAdCallback: (() -> Unit)? = null
    var dismissCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // fragment重建时直接关闭弹窗
        if (savedInstanceState != null) {
            // Any exception from dismissal is caught, so the sheet is still built and returned.
            runCatching {
                dismissAllowingStateLoss()
            }
        }
        val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        val binding = DialogSetWallpaperAb4Binding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // Clears the sheet container's background so only the layout's own background shows.
        bottomSheet?.setBackgroundResource(android.R.color.transparent)

        binding.bgView.setOnClickListener(null)

        com.tiktok.appevents.a_2.i(binding.tvSetWallpaper, 500L, WallpaperSetDialogClickHandler(this, 0))
        com.tiktok.appevents.a_2.i(binding.tvSetScreenlock, 500L, WallpaperSetDialogClickHandler(this, 1))
        com.tiktok.appevents.a_2.i(binding.tvSetAll, 500L, WallpaperSetDialogClickHandler(this, 2))

        this.progressBar = binding.progressBar
        binding.adLayout.setOnClickCallback(UnlockFlagSetter(this, 1))
        // 加载Native广告
        viewModel.loadAd("WallpaperSetNative", binding.adLayout)
        this.adLayout = binding.adLayout
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        val dlg = dialog
        // Sets both window width and height to match parent; a missing dialog or window leaves the
        // size unchanged.
        val lp = dlg?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes = lp

        // 延迟广告展示：标记了就现在渲染
        val layout = adLayout
        if (layout != null && adPending) {
            adPending = false
            viewModel.showAdIntoContainer("WallpaperSetNative", layout, "right_top")
        }
    }

    fun showProgress() {

        // Progress changes are skipped unless the dialog is visible, resumed and attached.
        if (!isVisible || !isResumed || isDetached) return

        progressBar?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        if (!isVisible || !isResumed || isDetached) return
        progressBar?.visibility = View.GONE
    }
}
