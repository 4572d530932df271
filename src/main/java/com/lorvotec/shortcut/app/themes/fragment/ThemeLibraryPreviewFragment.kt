/*
 * Shows a full-screen dialog that previews one theme image, with an ad slot, a tinted action area
 * and a close icon. onCreateDialog reads the theme and source from the arguments, loads the image
 * with Glide, sizes the layout from remote values and wires the click and key listeners.
 * startPreviewActivity logs a display event and emits the theme to PreviewViewModel.previewEvents.
 * For non-subscribers it also shows ads and opens one of four download dialogs; in every other
 * case it closes the preview. The shared viewModel is started in onAttach and stopped in onDetach,
 * and onDismiss runs dismissCallback at most once.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.viewmodel.PreviewViewModel
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel2
import com.lorvotec.shortcut.StartupTask
import com.lorvotec.widget.dialog.BaseDialogFragment
import ads.fetch.AdTask
import analytics.AnalyticsLogger
import app.ui.OwnedDialog
import databinding.Media3ComponentBinding
import remoteconfig.RemoteConfig
import kotlinx.coroutines.launch

class ThemeLibraryPreviewFragment : BaseDialogFragment() {

    /**
     * Filled from the "theme" argument in onCreateDialog; while null, no image URL is loaded and
     * startPreviewActivity only logs and dismisses.
     */
    var theme: Theme? = null
    /**
     * Cleared right after it runs in onDismiss, so a repeated dismiss cannot run it twice.
     */
    var dismissCallback: AdTask? = null

    /** Back closes the dialog. */
    fun handleBackPressed() = dismissSafely()

    /**
     * runCatching swallows any exception from the dismiss, so calling this at an awkward lifecycle
     * moment does not crash the caller.
     */
    fun dismissSafely() {
        runCatching {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Three outcomes. Non-subscribers with a theme get the child download dialog and the preview
     * stays open. Subscribers get only the emitted event before the preview closes. A missing
     * activity or theme leads straight to dismissSafely.
     */
    fun startPreviewActivity() {
        activity?.let { _ ->
            if (!SubscribeManager.isSubscribed()) {
                AdManager.showSlotWithPlacement(
                    "ThemeBottomNative",
                    "right_top"
                )
                AdManager.showDetailInterstitial(requireActivity())
            }

            val params = Bundle()
            // The name is null when no theme was set; the event is still logged.
            params.putString("name", theme?.themeName)
            AnalyticsLogger.logLayoutEvent("theme", "display", params)

            theme?.let {
                lifecycleScope.launch {
                    PreviewViewModel.previewEvents.emit(it)
                }

                // return@let leaves only the inner lambda, so control falls through to
                // dismissSafely at the end and the preview closes for subscribers.
                if (SubscribeManager.isSubscribed()) {
                    return@let
                }

                // Registered before the child dialog is shown, so the download dialog's
                // "theme_download_request_code" result (sent when it opens the detail screen)
                // closes this preview too.
                childFragmentManager.setFragmentResultListener(
                    "theme_download_request_code",
                    this,
                    AdClickCallback(this, 5)
                )
                // "1", "2" and "3" pick the numbered variants. Any other value, including the
                // default "0", picks ThemeDownloadFragment. Every variant uses the tag
                // "theme_download_dialog" and receives the same "theme" argument.
                when (RemoteConfig.getString("themebottom_previewpop", "0")) {
                    "1" -> {
                        ThemeDownloadOneFragment().apply {
                            arguments = Bundle().apply { putParcelable("theme", it) }
                        }.let {
                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                            it.show(childFragmentManager, "theme_download_dialog")
                        }
                    }

                    "2" -> {
                        ThemeDownloadTwoFragment().apply {
                            arguments = Bundle().apply { putParcelable("theme", it) }
                        }.let {
                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                            it.show(childFragmentManager, "theme_download_dialog")
                        }
                    }

                    "3" -> {
                        ThemeDownloadThreeFragment().apply {
                            arguments = Bundle().apply { putParcelable("theme", it) }
                        }.let {
                            AnalyticsLogger.logItemEvent("theme_bottompreview", "show")
                            it.show(childFragmentManager, "theme_download_dialog")
                        }
                    }

                    else -> {
                        // Unlike the numbered variants, this branch logs a layout event that
                        // carries the theme name instead of an item event.
                        ThemeDownloadFragment().apply {
                            arguments = Bundle().apply { putParcelable("theme", it) }
                        }.let { fragment ->
                            val params = Bundle()
                            params.putString("name", it.themeName)
                            AnalyticsLogger.logLayoutEvent("theme_bottompreview", "show", params)
                            fragment.show(childFragmentManager, "theme_download_dialog")
                        }
                    }
                }
                // Non-local return out of startPreviewActivity skips dismissSafely, so the preview
                // stays under the child dialog until the fragment result arrives.
                return
            }
        }

        // Reached when there is no activity, no theme, or the user is subscribed.
        dismissSafely()
    }

    /**
     * "home" selects the ThemePreviewPopNative ad placement; any other value selects
     * ThemePreviewPopMine.
     */
    var source: String = "home"

    private val viewModel by activityViewModels<CommonViewModel2>()

    /**
     * Paired with viewModel.stop() in onDetach, so each attach starts the shared model once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance is dismissed, but a dialog is still built and returned because
        // onCreateDialog must return one.
        if (savedInstanceState != null) {
            runCatching {
                dismissAllowingStateLoss()
            }
        }
        val dialog = OwnedDialog(requireContext(), R.style.MyDialog)
        dialog.setOwner(this)
        val binding = Media3ComponentBinding.inflate(layoutInflater)
        dialog.setContentView(binding.root)

        arguments?.let {
            theme = it.getParcelable("theme")
            source = it.getString("source") ?: "home"
        }

        dialog.window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        // Low-memory devices skip the cross-fade animation.
        val transitionOptions: TransitionOptions<*, Drawable> = if (requireContext().isLowMemory()) {
            GenericTransitionOptions.withNoTransition()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }

        // skipMemoryCache keeps this full-size image out of Glide's memory cache; the listener
        // receives the binding so it can update the views once loading ends.
        Glide.with(requireContext())
            .load(theme?.themeUrl)
            .skipMemoryCache(true)
            .transition(transitionOptions)
            .placeholder(R.drawable.bg_preview_holder)
            .listener(ThemeImageLoadListener(this, binding, 0))
            .into(binding.previewImage)

        binding.previewContainer.setOnClickListener(ThemePreviewClickListener(this, 0))

        // One remote value sets both the top space height and the ad layout's side margins.
        val actionHeight = SystemUtils.dpToPxInt(RemoteConfigs.getThemePreviewPixelControl())

        binding.topSpace.updateLayoutParams<ConstraintLayout.LayoutParams> {
            height = actionHeight
        }

        binding.adLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = actionHeight
            marginEnd = actionHeight
        }
        // setOnClickListener marks the view clickable even with a null listener, so it absorbs
        // taps that would otherwise reach the views behind it.
        binding.unusedView.setOnClickListener(null)

        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" strings and a set of color names.
        val actionBarColor = Color.parseColor(RemoteConfigs.getThemePreviewButtonColor())

        binding.backgroundView.setBackgroundColor(actionBarColor)
        binding.backgroundView.setOnClickListener(ThemePreviewClickListener(this, 1))
        binding.closeIcon.setOnClickListener(ThemePreviewClickListener(this, 2))

        val placement =
            if (source == "home") "ThemePreviewPopNative" else "ThemePreviewPopMine"
        AdManager.showSlotWithPlacementAndListener(
            placement,
            "right_top",
            AdCallbackWrapper(this, binding.adLayout, binding, 7)
        )

        // Key events go through this listener, which receives the fragment so it can act on the
        // dialog.
        dialog.setOnKeyListener(ThemeDownloadKeyListener(this, 5))

        // The preload task is queued only for non-subscribers.
        if (!SubscribeManager.isSubscribed()) {
            // Queue the native ad preload task
            val preloadTask = androidx.work.impl.model.u(17)
            preloadTask.e(StartupTask("preloadNative", 6))
            preloadTask.q()
        }

        return dialog
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.stop()
    }

    /**
     * The callback runs before super.onDismiss, while the fragment is still attached.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissCallback?.execute()
        dismissCallback = null
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen on each start, after the dialog's window exists.
        val layoutParams = dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = layoutParams
    }
}
