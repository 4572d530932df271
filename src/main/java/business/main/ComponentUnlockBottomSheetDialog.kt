/*
 * Shows the locked components of the control center selected in the shared activity view model as
 * a swipeable banner inside a bottom sheet. One button requests a rewarded ad, and a second only
 * dismisses the sheet. newInstance puts the requested component, tab and coin count into the
 * arguments. initView reads them, keeps only the locked components and passes them to full, which
 * sets up the banner and opens it on the requested page. Page selection and showUnlockButton
 * switch between the unlock and loading views, and initView also loads a banner ad into
 * adContainer whether or not the sheet stays open.
 */
package business.main

import androidx.fragment.app.FragmentManager
import com.tiktok.appevents.a_2.Companion.i

import androidx.core.view.isVisible

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseBindingDialog
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.widget.banner.BannerView
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.tool.DimensionUtils

import app.ui.binding.ComponentUnlockBinding
import kotlinx.coroutines.launch
import tool.ControlCenterHelper
import unnamed.LazyObjectFactory

class ComponentUnlockBottomSheetDialog : BaseBindingDialog<ComponentUnlockBinding>() {
    /**
     * Set from the "tab" argument in initView and written into the analytics bundle; it stays
     * empty when the argument is absent.
     */
    var tab: String = ""
    val sharedViewModel: ControlCenterMainViewModel by activityViewModels()
    /**
     * Receives the control center data and the locked list in full, then is attached to the banner
     * as its adapter.
     */
    val adapter = ControlCenterDataViewModel()
    /**
     * The coin count passed to saveControlCenter; initView replaces it from the arguments only
     * when at least one locked component exists.
     */
    var coinCount: Int = 500
    val viewModel by viewModels<AdBannerViewModel>(factoryProducer = { LazyObjectFactory(6)() as androidx.lifecycle.ViewModelProvider.Factory })

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ComponentUnlockBinding {
        return ComponentUnlockBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        tab = arguments?.getString("tab") ?: ""
        // The block calls onUnlockEnd first, then hides the button and requests the ad.
        binding!!.tvUnlock.i(500L) {
            onUnlockEnd()
            // The video unlock: the button waits while the rewarded ad loads; UnlockRewardListener
            // unlocks the shown component once the ad closes with its reward.
            binding!!.tvUnlock.isVisible = false
            binding!!.tvLoading.isVisible = true
            AdManager.showUnlockRewardWithListener(requireActivity(), UnlockRewardListener(this, requireActivity()))
        }
        binding!!.vipUnlock.i(500L) {
            dismiss()
        }

        // Shared with the activity, so this is the control center chosen on the screen that opened
        // the sheet; a null value gives an empty list below.
        val allData = sharedViewModel.selectedData

        val componentList = allData?.componentLocalList?.filter {
            !it.isUnlocked
        } ?: emptyList()

        // With nothing left locked the sheet closes through the state-loss variant, which avoids
        // an exception if state is already saved; the ad load below still runs.
        if (componentList.isNotEmpty()) {
            // A missing, null or unreadable argument falls back to the first locked component, and
            // the catch turns any exception from reading the parcelable into that same fallback.
            val requestedItem = arguments?.let { args ->
                try {
                    BundleCompat.getParcelable(
                        args, "extra_control_center_component_data", ControlCenterLocalComponentData::class.java)
                } catch (e: Exception) {
                    null
                }
            } ?: componentList[0]
            coinCount = arguments?.getInt("extra_control_center_coin_count") ?: 500
            full(requestedItem, allData, componentList)
        } else {
            dismissAllowingStateLoss()
        }

        viewModel.loadAd(
            "ControlCenterSingleUnlock",
            binding!!.adContainer
        )
    }

    fun onUnlockEnd() {
        // Runs in the fragment's lifecycleScope, so the save is cancelled if the fragment is
        // destroyed first; the converted selected data may be null.
        lifecycleScope.launch {
            ControlCenterHelper.saveControlCenter(sharedViewModel.selectedData?.toUnInstallLocalItem(), coinCount)
        }
    }

    private fun full(
        requestedItem: ControlCenterLocalComponentData,
        allData: ControlCenterData?,
        list: List<ControlCenterLocalComponentData>
    ) {
        adapter.controlCenterData = allData

        // If the requested key is not in the locked list, indexOfFirst returns -1, and
        // coerceAtLeast turns that into page 0.
        val page = list.indexOfFirst {
            it.key == requestedItem.key
        }.coerceAtLeast(0)
        // Inside apply and the listener, this refers to the banner or the listener object, so self
        // is how that code reaches the fragment.
        val self = this
        binding!!.tvTitle.text = requestedItem.name
        binding!!.bannerView.apply {
            val screenWidth = SystemUtils.screenWidth
            val itemWidth = SystemUtils.dpToPxInt(140)
            val itemMargin = SystemUtils.dpToPxInt(50)
            // Centers one item of itemWidth with itemMargin on both sides
            val pageMargin = ((DimensionUtils.SCREEN_WIDTH - itemWidth - itemMargin * 2) / 2)
            val pageMarginPx = pageMargin
            val offsetPx = itemMargin
            setPageMargins(pageMarginPx, pageMarginPx, offsetPx)
            adapter.setItems(list)
            // Registers the banner as an observer of the fragment's lifecycle so it receives that
            // lifecycle's events.
            self.lifecycle.addObserver(this)
            setPageChangeListener(object : BannerView.OnSwitchListener<ControlCenterLocalComponentData> {
                override fun onPageSelected(data: ControlCenterLocalComponentData?, position: Int) {
                    // Ignores a selection that arrives after the fragment is detached or that
                    // carries no item.
                    if (!isAdded) return
                    if (data == null) return
                    self.binding?.tvUnlock?.let { binding ->
                        val isLocked = !data.isUnlocked
                        if (isLocked) {
                            showUnlockButton()
                        } else {
                            binding.isVisible = false
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                override fun onPageStarted(data: ControlCenterLocalComponentData?, position: Int) {}

                override fun onPageSelectRollback(
                    self: ControlCenterLocalComponentData?,
                    target: ControlCenterLocalComponentData?,
                    position: Int
                ) {}
            })

            // Looping and auto scrolling are turned off and start is set to 0 before the adapter
            // is attached.
            isLooping = false
            isAutoScrolling = false
            start = 0
            setAdapter(adapter)
            // The current item is set in a posted block that runs after this setup returns, and
            // the isAdded check skips it if the fragment has been removed in the meantime.
            post {
                if (!isAdded) return@post
                setCurrentItem(page)
            }
        }
    }

    fun getAnalyticsBundle(): Bundle {
        // Returns an empty bundle when the banner's current item is not a
        // ControlCenterLocalComponentData. Otherwise name and key come from the whole selected
        // control center, and only sub_type comes from the shown component.
        val currentData = binding!!.bannerView.currentData
        val item = currentData as? ControlCenterLocalComponentData
        val bundle = Bundle()
        if (item != null) {
            val title = sharedViewModel.selectedData?.title
            val key = sharedViewModel.selectedData?.key
            bundle.putString("name", title.orEmpty())
            bundle.putString("key", key.orEmpty())
            bundle.putString("sub_type", item.componentType.toString())
            bundle.putString("config", ControlCenterHelper.describeUnlockConfig())
            bundle.putString("tab", tab)
            bundle.putString("click_source", "singleunlock")
        }
        return bundle
    }

    /**
     * Shows the unlock button and hides the loading view, the reverse of what the unlock block
     * does.
     */
    fun showUnlockButton() {
        binding!!.tvUnlock.isVisible = true
        binding!!.tvLoading.isVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = EdgeToEdgeBottomSheetDialog(requireContext())
        // Only API levels 26 through 28 get a black navigation bar; other versions keep the
        // dialog's default.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.P) {
            dialog.window?.navigationBarColor = Color.BLACK
        }
        return dialog
    }

    /** Shows the sheet unless the manager has already saved its state. */
    fun showSheet(manager: FragmentManager, tag: String) {
        // Calling show after the state is saved throws IllegalStateException, so in that case the
        // call is skipped.
        if (!manager.isStateSaved) show(manager, tag)
    }

    companion object {
        /** The arguments are the ones [initView] reads. */
        fun newInstance(componentData: ControlCenterLocalComponentData?, tab: String, coinCount: Int) =
            ComponentUnlockBottomSheetDialog().apply {
                // componentData may be null, in which case initView shows the first locked
                // component.
                arguments = Bundle().apply {
                    putParcelable("extra_control_center_component_data", componentData)
                    putString("tab", tab)
                    putInt("extra_control_center_coin_count", coinCount)
                }
            }
    }
}
