/*
 * Builds and shows a five-star rating dialog on the given activity and publishes two signals
 * through shared flows. showDialog returns early for a null activity or a dialog that is already
 * showing, then builds the dialog through PopupBuilder. initStarAdapter wires star taps to
 * StarClickListener and the submit button to SubmitClickListener, and all three share one
 * StarRatingAdapter whose rating holds the current choice. The dialog field keeps the last created
 * dialog so SubmitClickListener can dismiss it, and that dismissal leads to dialogReadyFlow.
 */
package com.lorvotec.shortcut.common.rate

import kotlinx.coroutines.launch

import androidx.lifecycle.lifecycleScope

import androidx.activity.ComponentActivity

import activity.GemsCenterActivity
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsLogger
import app.ui.CustomDialog
import app.ui.PopupBuilder
import business.detail.ComponentActionListener
import com.airbnb.lottie.LottieAnimationView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lihang.ShadowLayout
import com.lorvotec.shortcut.common.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.MultiAnimatorListener


object RateDialogHelper {

    /**
     * The last dialog built by showDialog, exposed as a plain Java field; each successful build
     * replaces it.
     */
    @JvmField
    var dialog: CustomDialog? = null

    /**
     * SubmitClickListener emits true here 800 ms after a rating is submitted; a default
     * MutableSharedFlow has no replay or buffer, so an emission with no collector is dropped.
     */
    val starEnableFlow = MutableSharedFlow<Boolean>()

    /**
     * Gets true 200 ms after the dialog is dismissed, under the same no-replay rule.
     */
    val dialogReadyFlow = MutableSharedFlow<Boolean>()

    fun showDialog(activity: ComponentActivity?) {
        if (activity == null) return
        // Keeps to one rate dialog at a time: a repeat call while it is showing neither rebuilds
        // nor overwrites dialog.
        if (dialog?.isShowing == true) return
        if (activity !is GemsCenterActivity) {
            // Set for every activity except GemsCenterActivity, even when building fails below.
            MmkvStore.putBoolean("show_rate_guide", true)
        }

        // A failure here or in inflation aborts silently, with nothing shown and dialog left as it
        // was.
        val customDialogBuilder = try {
            PopupBuilder(activity)
        } catch (_: Exception) {
            return
        }
        val binding = try {
            RateDialogBinding.inflate(activity.layoutInflater)
        } catch (_: Exception) {
            return
        }
        val lottie: LottieAnimationView = binding.lottie
        try {
            customDialogBuilder.setContentView(binding.root)
            customDialogBuilder.styleRes = R.style.Dialog
            customDialogBuilder.fullscreen = false
            customDialogBuilder.setClickListener(R.id.ivClose, ComponentActionListener(4))
            // The dialog window is sized to the full screen width and height.
            customDialogBuilder.width = SystemUtils.screenWidth
            customDialogBuilder.height = SystemUtils.getScreenHeight()
            // Assigned before show so SubmitClickListener can dismiss it through this field.
            dialog = customDialogBuilder.create()
            // A closed rate dialog lets waiting dialogs (GuideWidgetActivity's reward) show.
            dialog?.setOnDismissListener { activity.lifecycleScope.launch { emitDialogReady() } }
            lottie.playAnimation()
            lottie.addAnimatorListener(MultiAnimatorListener(binding, 1))
            initStarAdapter(binding, activity)
            dialog?.show()
            AnalyticsLogger.logItemEvent("rate_dialog", "show")
        } catch (_: Exception) {
        }
    }

    /**
     * Called from the dismiss listener inside the activity's lifecycleScope, so destroying the
     * activity during the delay cancels the emission.
     */
    suspend fun emitDialogReady() {
        delay(200)
        dialogReadyFlow.emit(true)
    }

    private fun initStarAdapter(binding: RateDialogBinding, activity: ComponentActivity) {
        val adapter = StarRatingAdapter(R.layout.item_rate_dialog)
        // -1 means no star has been chosen yet
        adapter.rating = -1
        val list = ArrayList<RateStarItem>()
        // Five stars at positions 0 to 4, and a star's position becomes the rating value.
        for (i in 0..4) {
            list.add(RateStarItem())
        }
        val recyclerView = binding.rvStars
        // The span count equals the list size, so all five stars sit in one row.
        val layoutManager = GridLayoutManager(recyclerView.context, list.size)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setNewInstance(list)
        adapter.setOnItemClickListener(StarClickListener(adapter, binding))
        val submitClickListener = SubmitClickListener(adapter, activity)
        binding.submit.setOnClickListener(submitClickListener)
    }

}
