/*
 * A full-screen bottom-sheet dialog that offers a theme for download, shows the download
 * percentage on its button and hosts a native ad. onCreateDialog reads the theme argument, wires
 * the button, and starts two collectors on activity-scoped view models, each passing events to a
 * PermissionListener tagged 1 or 0. The back key and ad clicks close the sheet through
 * dismissDialog, which cancels the preload first. pendingAdRefresh is set from outside and used
 * once on the next onStart.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.viewmodel.ThemePreDownloadAdViewModel
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import app.ui.binding.DialogBottomSheetPreDownloadThemeOneBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThemePreDownloadOneFragment : BaseDialogFragment() {
    
    /**
     * Activity-scoped, so these instances are shared with the host activity and outlive a
     * recreated dialog.
     */
    private val commonViewModel: CommonViewModel2 by activityViewModels()
    internal val wallpaperViewModel: PreviewViewModel by activityViewModels()
    private val themeViewModel: ThemePreDownloadAdViewModel by activityViewModels()
    
    internal lateinit var binding: DialogBottomSheetPreDownloadThemeOneBinding
    var theme: Theme? = null
    var pendingAdRefresh: Boolean = false
    
    private fun dismissDialog() {
        // runCatching swallows failures such as a detached fragment; dismissAllowingStateLoss
        // still closes after state is saved, and cancelling first stops the preload.
        runCatching {
            wallpaperViewModel.cancelPreload()
            dismissAllowingStateLoss()
        }
    }
    
    /**
     * Suspends only for the delay. For progress 42 the button reads the downloading string
     * followed by "42%"; only exactly 100 waits 500 ms and then runs the callback.
     */
    internal suspend fun updateDownloadingStatus(progress: Int, function: () -> Unit) {
        binding.tvDownload.text = getString(R.string.downloading) + "$progress%"
        if (progress == 100) {
            delay(500)
            function()
        }
    }
    
    private fun startDetailActivity() {
        runCatching {
            // emit suspends, hence the coroutine; a null theme emits nothing.
            lifecycleScope.launch {
                theme?.let {
                    PreviewViewModel.previewEvents.emit(it)
                }
            }
        }
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance is dismissed at once, but a dialog must still be built and returned.
        if (savedInstanceState != null) {
            runCatching {
                dismissDialog()
            }
        }
        val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        
        // Bind the layout
        binding = DialogBottomSheetPreDownloadThemeOneBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)
        
        // Set up dismiss listener for back button
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && event.repeatCount == 0) {
                dismissDialog()
                true
            } else false
        }
        
        // Clearing the container background lets the layout's own background show.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.setBackgroundResource(android.R.color.transparent)
        
        // Get arguments
        arguments?.let {
            // A missing key leaves theme null.
            theme = it.getParcelable<Theme>("theme")
            it.getString("theme_tab")
        }
        
        binding.tvDownload.setOnClickListener(PreDownloadClickListener2(this, 1))
        
        // Show download progress and open the theme once it is complete
        lifecycleScope.launch {
            // Collection is tied to lifecycleScope and ends when the fragment is destroyed.
            wallpaperViewModel.iconEvents.collect(PermissionListener(this@ThemePreDownloadOneFragment, 1))
        }
        
        binding.adContainer.setOnClickCallback {
            dismissDialog()
        }
        
        lifecycleScope.launch {
            themeViewModel.adEvents.collect(PermissionListener(this@ThemePreDownloadOneFragment, 0))
        }
        // The ad is requested after the adEvents collector has been started.
        themeViewModel.loadNativeAd("DownloadPreviewPop", binding.adContainer)
        
        // Set up dismiss listener for back button
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP && event.repeatCount == 0) {
                dismissDialog()
                true
            } else false
        }
        
        return dialog
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
    
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val attributes = window?.attributes
        // Both axes MATCH_PARENT make the window fill the screen; the attributes are assigned back
        // so the window applies them.
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        if (window != null && attributes != null) {
            window.attributes = attributes
        }
        // Counts as a showing preview until stop() in onStop.
        commonViewModel.start()
        // Reset before refreshing so one request triggers a single refresh.
        if (pendingAdRefresh) {
            pendingAdRefresh = false
            themeViewModel.refreshNativeAd(binding.adContainer)
        }
    }
    
    override fun onStop() {
        super.onStop()
        commonViewModel.stop()
    }
}
