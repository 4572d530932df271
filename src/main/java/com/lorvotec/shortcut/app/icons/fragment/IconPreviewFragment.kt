/*
 * Shows an icon set as a full-screen dialog preview with three four-column icon grids, an ad slot,
 * an apply button and close controls. The IconBean is read from the "icon" argument while the
 * dialog is built. Closing goes through closePreview. The activity-scoped CommonViewModel2 is
 * started on attach and stopped on detach, and dismissCallback runs once on dismiss.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding.FragmentIconPreviewBinding
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.icons.adapter.IconPreviewAdapter
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.widget.dialog.BaseDialogFragment
import ads.fetch.AdTask
import analytics.AnalyticsLogger
import app.ui.OwnedDialog

class IconPreviewFragment : BaseDialogFragment() {

    /**
     * It is filled from the arguments in onCreateDialog. While it is null, every grid receives a
     * null list.
     */
    var iconBean: IconBean? = null

    private val oneAdapter by lazy {
        IconPreviewAdapter()
    }

    private val twoAdapter by lazy {
        IconPreviewAdapter()
    }

    private val bottomAdapter by lazy {
        IconPreviewAdapter()
    }

    var dismissCallback: AdTask? = null

    private val viewModel: CommonViewModel2 by activityViewModels()

    /**
     * runCatching swallows any failure from logging or dismissing. dismissAllowingStateLoss lets
     * the dismiss happen even after the state has been saved.
     */
    fun closePreview() {
        runCatching {
            AnalyticsLogger.logItemEvent("icon_preview", "close")
            dismissAllowingStateLoss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A non-null bundle means the dialog is being recreated. It is dismissed at once, yet a
        // dialog must still be built and returned.
        if (savedInstanceState != null) {
            runCatching {
                dismissAllowingStateLoss()
            }
        }
        val dialog = OwnedDialog(requireContext(), R.style.MyDialog).apply {
            setOwner(this@IconPreviewFragment)
        }
        val binding = FragmentIconPreviewBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        // Only the release of the back key is handled. Returning true consumes it, so the dialog's
        // own cancel does not also run.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                closePreview()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        arguments?.also {
            iconBean = it.getParcelable("icon")
        }
        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        binding.rvOne.adapter = oneAdapter
        binding.rvOne.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvTwo.adapter = twoAdapter
        binding.rvTwo.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvBottom.adapter = bottomAdapter
        binding.rvBottom.layoutManager = GridLayoutManager(requireContext(), 4)

        // Each grid shows a slice of the config list: this grid gets items 4 to 7, the next gets 8
        // to 11, and the bottom grid gets 0 to 3. With 10 configs, the second grid gets only 2.
        oneAdapter.setList(iconBean?.iconContent?.iconConfigs?.drop(4)?.take(4))
        twoAdapter.setList(iconBean?.iconContent?.iconConfigs?.drop(8)?.take(4))
        binding.root.setOnClickListener {
            closePreview()
        }
        // The remote value is taken as dp and converted to pixels. It sets the bottom spacer's
        // height and the ad layout's side margins.
        val margin = SystemUtils.dpToPxInt(RemoteConfigs.getThemePreviewPixelControl())
        binding.bottomSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = margin
        }
        binding.adLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = margin
            marginEnd = margin
        }
        // A null listener still makes the view clickable, so taps on it are consumed instead of
        // reaching the root's close listener.
        binding.bgView.setOnClickListener(null)
        binding.ivApply.setBackgroundColor(Color.parseColor(RemoteConfigs.getThemePreviewButtonColor()))
        // Apply button, clicks handled with a 500 ms delay
        com.tiktok.appevents.a_2.i(binding.ivApply, 500L, FragmentClickFunction(this, 1))
        binding.ivClose.setOnClickListener {
            closePreview()
        }
        AdManager.showSlotWithListener("IconPreviewPopNative", AdCallbackWrapper(this@IconPreviewFragment, binding.adLayout, binding, 3))
        bottomAdapter.setList(iconBean?.iconContent?.iconConfigs?.take(4))

        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The size is set here because the dialog window exists and is shown by now. Writing the
        // attributes back applies the full-screen size.
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            dialog?.window?.attributes = this
        }
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.stop()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback is cleared after it runs, so a later dismiss cannot execute it again.
        dismissCallback?.execute()
        dismissCallback = null
        super.onDismiss(dialog)
    }
}
