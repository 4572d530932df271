/*
 * A bottom-sheet dialog that tracks progress toward unlocking every part of one control-center
 * entry through reward ads. newInstance stores the key, title, source and tab as arguments, and
 * initData reads them before anything else uses them. initData then draws the progress, loads a
 * banner ad and logs the show event. After each reward ad, updateUnlockState bumps the stored
 * count on success and calls refreshUnlockState again. Once ControlCenterHelper reports the key
 * unlocked, refreshUnlockState logs the unlock, signals the activity-scoped DetailViewModel and
 * dismisses the dialog; until then it rebuilds the icon row.
 */
package business.detail

import androidx.core.view.isVisible

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.main.AdBannerViewModel
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.base.BaseBindingDialog
import com.lorvotec.shortcut.common.extension.ViewEvent
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import analytics.AnalyticsLogger
import app.ui.binding.ControlCenterBinding
import tool.ControlCenterHelper

class ControlCenterBatchUnlockDialog : BaseBindingDialog<ControlCenterBinding>() {
    /**
     * Analytics "rs_type" value; initData replaces it with the "source" argument, or this default
     * when that argument is absent.
     */
    var rsSource: String ="detailrs"

    /**
     * Scoped to the host activity, so the detail screen observing mutableState gets the completion
     * event.
     */
    private val activityViewModel: DetailViewModel by activityViewModels()

    /**
     * Scoped to this dialog and built through a factory that passes the ad placement name.
     */
    private val mainViewModel: AdBannerViewModel by viewModels {
        viewModelFactory {
            initializer {
                AdBannerViewModel("control_center_batch_unlock")
            }
        }
    }

    private var controlCenterKey: String? = null
    private var controlCenterTitle: String? = null
    var tab:String=""

    override fun initView() {
        // Each tap plays a reward ad; enough rewards unlock every component (see ClickHandler).
        binding!!.tvUnlock.setOnClickListener(ClickHandler(this, 0))
    }

    override fun initData() {
        controlCenterKey = arguments?.getString("control_center_key")
        controlCenterTitle = arguments?.getString("control_center_title")
        rsSource = arguments?.getString("source") ?: "detailrs"
        tab = arguments?.getString("tab") ?: ""
        // 初始化刷新一次进度
        refreshUnlockState()

        // The banner ad is placed in adContainer; this needs the binding, so it runs after the
        // view exists.
        mainViewModel.loadAd("ControlCenterUnlockAll", binding!!.adContainer)
       // 弹窗显示事件
        AnalyticsLogger.logLayoutEvent(
            "control_center",
            "unlockallpop_show",
            buildLogBundle()
        )
    }

    /**
     * Each call returns a new Bundle, so callers can add keys without affecting other events; a
     * null key or title is logged as "".
     */
    fun buildLogBundle(): Bundle {
        return Bundle().apply {
            putString("key", controlCenterKey ?: "")
            putString("name", controlCenterTitle ?: "")
            putString("rs_type", rsSource)
            putString("config", ControlCenterHelper.describeUnlockConfig())
            putString("tab", tab)
        }
    }


    private fun refreshUnlockState() {
        if (ControlCenterHelper.isRewardUnlocked(controlCenterKey)) {
            // 控制中心解锁事件
            val bundle = buildLogBundle()
            bundle.putString("click_source","unlockAll")
            AnalyticsLogger.logLayoutEvent(
                "control_center",
                "unlock",
                bundle
            )

            // Only when the dialog was opened from a tab whose name contains "theme_page" is the
            // extra theme_unlocked event logged.
            if (tab.contains("theme_page")) {
                val themeBundle = buildLogBundle().apply {
                    putString("click_source", "unlockAll")
                    putString("sub_type", "control_center")
                }
                AnalyticsLogger.logEvent("theme_unlocked", themeBundle)
            }

            // 全解完成，通知详情页
            activityViewModel.mutableState.value = ViewEvent(Unit)
            // dismissAllowingStateLoss still closes the dialog if the host has already saved its
            // state.
            dismissAllowingStateLoss()
            // Returning here skips redrawing a progress row for a dialog that is closing.
            return
        }

        val key = controlCenterKey

        // With a null or empty key both counts are 0, so the subtitle reads "0/0" and no icons are
        // drawn; a null unlockConfig also gives a total of 0.
        val (unlockedCount, totalParts) = if (key.isNullOrEmpty()) {
            0 to 0
        } else {
            ControlCenterHelper.getUnlockedCount(key) to (ControlCenterHelper.unlockConfig?.rewardCnt ?: 0)
        }
        // If the view is already gone, the UI update is skipped.
        binding?.let { currentBinding ->
            currentBinding.tvSub.text =
                getString(R.string.batch_unlock_sub_title, "$totalParts", "$unlockedCount/$totalParts")

            currentBinding.batchUnlockView.let {
                // Old icons are cleared so each refresh rebuilds the row from the current counts.
                it.removeAllViews()

                for (i in 0 until unlockedCount) {
                    ImageView(it.context).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                        layoutParams = LinearLayout.LayoutParams(
                            SystemUtils.dpToPxInt(16),
                            SystemUtils.dpToPxInt(16)
                        ).apply {
                            // Finished icons get a 10dp gap unless they are the last slot overall:
                            // with 2 of 5, both get 10dp; with 5 of 5, the fifth gets 0.
                            marginEnd = if (i < totalParts - 1) {
                                SystemUtils.dpToPxInt(10)
                            } else {
                                0
                            }
                        }
                        setImageResource(R.drawable.ic_control_unlock_finish)
                        it.addView(this)
                    }
                }
                // If unlockedCount ever exceeds totalParts, this range is empty and no locked
                // icons are added.
                for (i in 0 until totalParts - unlockedCount) {
                    ImageView(it.context).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                        layoutParams = LinearLayout.LayoutParams(
                            SystemUtils.dpToPxInt(16),
                            SystemUtils.dpToPxInt(16)
                        ).apply {
                            // Locked icons use an 8dp gap, and the last one gets none: with 2 of
                            // 5, the three locked icons get 8, 8 and 0.
                            marginEnd = if (i < totalParts - unlockedCount - 1) {
                                SystemUtils.dpToPxInt(8)
                            } else {
                                0
                            }
                        }
                        setImageResource(R.drawable.ic_control_center_no_unlock)
                        it.addView(this)
                    }
                }
            }
        }

    }


    /**
     * attachToParent is false because the dialog framework adds the root view itself.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ControlCenterBinding.inflate(inflater, container, false)


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return EdgeToEdgeBottomSheetDialog(requireContext()).apply {
            // Covers API 26 to 28 inclusive.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.P) {
                window?.navigationBarColor = Color.BLACK
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
    }

    /** A reward ad ended: [success] when its reward was earned. */
    fun updateUnlockState(success: Boolean) = updateUnlockState(this, success)

    /** Shows the dialog unless [manager] has already saved its state; a failing show is ignored. */
    fun showSafely(manager: androidx.fragment.app.FragmentManager, tag: String) {
        // Showing a fragment after state is saved throws, so the call is skipped instead.
        if (manager.isStateSaved) return
        runCatching { show(manager, tag) }
    }

    companion object {
        /** The arguments are the ones read when the dialog is created. */
        fun newInstance(key: String?, title: String?, source: String, tab: String?) =
            ControlCenterBatchUnlockDialog().apply {
                arguments = Bundle().apply {
                    putString("control_center_key", key)
                    putString("control_center_title", title)
                    putString("source", source)
                    putString("tab", tab)
                }
            }

        /**
         * A failed reward leaves the count unchanged, but in both cases the unlock button returns
         * and the loading label hides.
         */
        fun updateUnlockState(dialog: ControlCenterBatchUnlockDialog, success: Boolean) {
            if (success) {
                ControlCenterHelper.incrementUnlockedCount(dialog.controlCenterKey)
                dialog.refreshUnlockState()
            }
            dialog.binding!!.tvUnlock.isVisible = true
            dialog.binding!!.tvLoading.isVisible = false
        }
    }
}
