/*
 * Shows a bottom sheet with two unlock options: a VIP button that opens VipActivity, and a coin
 * button that works through the view model shared with the host activity. Setup reads the coin
 * price from the arguments, stores it in that view model and in the label, and logs an analytics
 * event before either option acts. Observers close the sheet when themePurchaseFlow emits true or
 * when RewardRepository posts a non-null unlock result. The dialog is an edge-to-edge sheet with
 * transparent backgrounds and a native ad in its container.
 */
package business.detail

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import business.main.NativeAdViewModel
import com.lorvotec.shortcut.common.base.BaseBottomSheetDialog
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import databinding.DialogControlCenterBottomUnlockBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import repository.RewardRepository

class ControlCenterUnlockBottomSheetDialog : BaseBottomSheetDialog<DialogControlCenterBottomUnlockBinding>() {
    /**
     * Starts at 500 and is overwritten in setupViews, so unlockCount reports 500 only before setup
     * runs.
     */
    private var coinCount: Int = 500

    /** The coins this sheet asks for. */
    val unlockCount: Int get() = coinCount

    val viewModel: DetailViewModel2 get() = unlockViewModel

    private val adViewModel: NativeAdViewModel by activityViewModels()

    /**
     * activityViewModels gives the same instance the host activity sees, so the coinCount written
     * here is visible outside this sheet.
     */
    private val unlockViewModel: DetailViewModel2 by activityViewModels()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): DialogControlCenterBottomUnlockBinding {
        return DialogControlCenterBottomUnlockBinding.inflate(inflater, container, false)
    }

    override fun initObservers() {
        SubscribeManager.themePurchaseFlow
            .onEach {
                // The state-loss variant does not throw if the emission arrives after the fragment
                // state is saved.
                if (it) dismissAllowingStateLoss()
            }
            .launchIn(lifecycleScope)

        RewardRepository.instance.unlockResult.run {
            // Clear any earlier result before observing, so only a new one closes the dialog.
            value = null
            // The observer is tied to this dialog's lifecycle, not the activity's.
            observe(this@ControlCenterUnlockBottomSheetDialog) { result ->
                if (result != null) dismissAllowingStateLoss()
            }
        }
    }

    override fun setupViews() {
        arguments?.getString("tab")
        // The 500 fallback applies only when arguments is null; a bundle without the key yields
        // getInt's default of 0, while newInstance("x", 300) yields 300.
        coinCount = arguments?.getInt("extra_control_center_coin_count") ?: 500
        unlockViewModel.coinCount = coinCount
        binding.layoutUnlock.tvGemsUnlock.text = coinCount.toString()
        binding.layoutUnlock.vipUnlock.setOnSimpleDebounceClickListener {
            sendUnLockEvent("vip")
            com.lorvotec.shortcut.app.vip.VipActivity.start(requireContext(), "detailpage")
        }
        binding.layoutUnlock.ivGems.setOnSimpleDebounceClickListener {
            sendUnLockEvent("coin")
            // On the coin option, unLockTheme is tried first, and requestUnLockForCoin runs only
            // when it returns false.
            if (!unlockViewModel.unLockTheme()) {
                unlockViewModel.requestUnLockForCoin()
            }
        }
        adViewModel.loadAndRenderAd("ControlCenterUnlockPopNative", binding.adContainer, "left_bottom", "OK")
    }

    /** Logs which unlock option ([type]: "vip" or "coin") was tapped in this sheet. */
    private fun sendUnLockEvent(type: String) {
        // The event bundle starts from the view model's buildBundle and then gets the tapped
        // option added under "type".
        analytics.AnalyticsLogger.logEvent("control_center", "unlockpop_click", unlockViewModel.buildBundle().apply {
            putString("type", type)
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        // On API 26-28 the navigation bar is forced to black.
        if (Build.VERSION.SDK_INT in 26..28) {
            dialog.window?.navigationBarColor = Color.BLACK
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
    }

    companion object {
        /** The arguments are the ones [setupViews] reads. */
        fun newInstance(tab: String?, coinCount: Int) = ControlCenterUnlockBottomSheetDialog().apply {
            // The keys here must match the ones setupViews reads, or the price falls back to a
            // default.
            arguments = Bundle().apply {
                putString("tab", tab)
                putInt("extra_control_center_coin_count", coinCount)
            }
        }
    }
}
