/*
 * Runs a full-screen bottom-sheet dialog shown before a theme download. It reads the theme from
 * its arguments and shows a native ad. Preview icon events and ad events each go to a
 * ThemePreDownloadTwoCollector bound to this fragment, tagged 1 and 0. The download button is
 * wired to PreDownloadClickListener2 with 3, and updateDownloadingStatus renders the progress
 * text. The view models are shared with the activity, so their state outlives the sheet;
 * commonViewModel is started and stopped along with the fragment.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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
import databinding.DialogBottomSheetPreDownloadThemeTwoBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ThemePreDownloadTwoFragment : BaseDialogFragment() {

	internal lateinit var binding: DialogBottomSheetPreDownloadThemeTwoBinding
	internal val previewViewModel by activityViewModels<PreviewViewModel>()
	private val commonViewModel by activityViewModels<CommonViewModel2>()
	private val adViewModel by activityViewModels<ThemePreDownloadAdViewModel>()
	internal var theme: Theme? = null
	/**
	 * Set by an ad click and cleared in the next onStart, so coming back from the ad triggers
	 * exactly one refresh.
	 */
	internal var adNeedsReload = false

	override
	fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// A non-null saved state means the dialog is being recreated, so the sheet cancels the
		// preload and closes instead of rebuilding; any failure is swallowed.
		savedInstanceState?.let { runCatching { cancelPreloadAndDismiss() } }

		val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
		binding = DialogBottomSheetPreDownloadThemeTwoBinding.inflate(layoutInflater)
		dialog.setContentView(binding.root)
		dialog.setOnKeyListener { _, keyCode, event ->
			if (
				keyCode == KeyEvent.KEYCODE_BACK &&
				event.action == KeyEvent.ACTION_UP
			) dismiss()
			false
		}
		// Clears the default sheet background so only the inflated layout's own background shows.
		dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
			?.setBackgroundResource(android.R.color.transparent)

		arguments?.let {
			theme = it.getParcelable("theme")
			it.getString("theme_tab", "")
		}

		binding.tvDownload.setOnClickListener(PreDownloadClickListener2(this, 3))

		lifecycleScope.launch {
			previewViewModel.iconEvents.collect(ThemePreDownloadTwoCollector(this@ThemePreDownloadTwoFragment, 1))
		}

		// Reload the ad when the user comes back after clicking it
		binding.adContainer.setOnClickCallback {
			adNeedsReload = true
		}

		initObservers()
		adViewModel.loadNativeAd("DownloadPreviewPop", binding.adContainer)

		// Replaces the earlier key listener, so back on key-up cancels the preload before
		// dismissing; returning false leaves the event unconsumed.
		dialog.setOnKeyListener { _, keyCode, event ->
			if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
				cancelPreloadAndDismiss()
			}
			false
		}

		return dialog
	}

	override
	fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)
	}

	override
	fun onStart() {
		super.onStart()

		// The window exists by onStart, so widening it here makes the sheet fill the screen.
		val layoutParams = dialog?.window?.attributes
		layoutParams?.width = MATCH_PARENT
		layoutParams?.height = MATCH_PARENT
		dialog?.window?.attributes = layoutParams

		commonViewModel.start()

		if (adNeedsReload) {
			adNeedsReload = false
			// binding is already set because onCreateDialog runs before onStart.
			adViewModel.refreshNativeAd(binding.adContainer)
		}
	}

	override
	fun onStop() {
		super.onStop()
		commonViewModel.stop()
	}

	private fun initObservers() {
		lifecycleScope.launch {
			adViewModel.adEvents.collect(ThemePreDownloadTwoCollector(this@ThemePreDownloadTwoFragment, 0))
		}
	}

	/** Back cancels the preload and closes the sheet. */
	fun handleBackPressed() = cancelPreloadAndDismiss()

	private fun cancelPreloadAndDismiss() {
		// Both calls share one runCatching, so an exception from cancelPreload also skips the
		// dismissal.
		runCatching {
			previewViewModel.cancelPreload()
			dismissAllowingStateLoss()
		}
	}

	private fun startDetailActivity() {
		runCatching {
			// Emits the theme on the shared previewEvents flow; with no theme, only the dismissal
			// happens.
			lifecycleScope.launch {
				theme?.let { PreviewViewModel.previewEvents.emit(it) }
			}
			dismiss()
		}
	}

	/**
	 * Suspends, so callers need a coroutine. For example, progress 40 shows the downloading string
	 * followed by "40%". Only at exactly 100 does it wait 500 ms, keeping the full value visible
	 * before onComplete runs.
	 */
	internal suspend fun updateDownloadingStatus(progress: Int, onComplete: () -> Unit) {
		binding.tvDownload.text = getString(R.string.downloading) + progress + "%"
		if (progress == 100) {
			delay(500)
			onComplete()
		}
	}
}
