/*
 * A bottom-sheet dialog that shows the view model's component list in a non-looping gallery
 * banner, keeps the title in step with the current page and logs a show event. initData reads the
 * tab set by newInstance, fills the adapter from the activity-scoped view model and dismisses at
 * once when the list is empty. removeCurrentComponent drops the shown page when autoUnlock is
 * true, moves the title to the new page and dismisses once nothing is left; otherwise it only
 * shows a no-space toast. The window and the parent view are made transparent so the layout draws
 * its own background.
 */
package business.main

import androidx.work.impl.model.app
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.base.BaseBindingDialog
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.dialog.EdgeToEdgeBottomSheetDialog
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.tool.DimensionUtils
import analytics.AnalyticsLogger
import databinding.DialogControlCenterComponentInstallBinding
import tool.ControlCenterHelper

class ComponentInstallBottomSheetDialog : BaseBindingDialog<DialogControlCenterComponentInstallBinding>() {
    /**
     * Shared with the host activity, so the selected data and the list come from the instance the
     * activity uses.
     */
    val viewModel: ControlCenterMainViewModel by activityViewModels()
    /**
     * Banner adapter whose items start as the view model's list and shrink as components are
     * removed.
     */
    val adapter = ControlCenterDataViewModel()

    /**
     * Tab read from the arguments, empty when absent, and sent with the analytics bundle.
     */
    var tab = ""

    override fun initView() {
        binding!!.tvAdd.setOnClickListener {
            // Logs the add click and hands the shown component to the view model's callback.
            ControlCenterMultiClickListener(this, 2).onClick(it)
        }
    }

    override fun initData() {
        tab = arguments?.getString("tab") ?: ""
        val selectedData = viewModel.getSelectedData()
        val dataList = viewModel.dataList ?: emptyList()
        // With nothing to show the dialog closes; dismissing with state loss allowed avoids an
        // exception if state was already saved.
        if (dataList.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            adapter.controlCenterData = selectedData
            // The banner starts at item 0, so its name is the first title.
            binding!!.tvTitle.text = dataList[0].name

            // Init banner
            val bannerView = binding!!.bannerView
            val itemWidth = SystemUtils.dpToPxInt(140)
            val pageMargin = SystemUtils.dpToPxInt(50)
            // Width left visible for the neighbouring pages on each side
            val sideWidth = (DimensionUtils.SCREEN_WIDTH - itemWidth - pageMargin * 2) / 2
            // For example, on a 1080 px wide screen at 3x density, 140 dp is 420 px and 50 dp is
            // 150 px, giving (1080 - 420 - 300) / 2 = 180 px on each side.
            bannerView.setGalleryEffect(sideWidth, sideWidth, pageMargin)
            adapter.setItems(dataList)
            lifecycle.addObserver(bannerView)
            bannerView.setPageChangeListener { position, _ ->
                if (adapter.items.isNotEmpty()) {
                    binding?.tvTitle?.text =
                        (adapter.items[position] as? ControlCenterLocalComponentData)?.name
                            ?: ""
                }
            }
            // Auto-play and looping are off and the start is set before setAdapter, so banner
            // positions are used directly as adapter indices here and in removeCurrentComponent.
            bannerView.autoPlay = false
            bannerView.infiniteLoop = false
            bannerView.startPosition = 0
            bannerView.setAdapter(adapter)
        }

        // Built after the adapter is set; if the banner has no current item, the bundle stays
        // empty.
        val bundle = buildAnalyticsBundle()
        AnalyticsLogger.logEvent("control_center_addpop_show", bundle)
    }

    fun buildAnalyticsBundle(): Bundle {
        // Fields are filled only when the current page is a ControlCenterLocalComponentData; name
        // and key come from the selected data, not from the page.
        val data = binding!!.bannerView.getCurrentData() as? ControlCenterLocalComponentData
        return Bundle().apply {
            data?.run {
                val name = viewModel.getSelectedData()?.title ?: ""
                val key = viewModel.getSelectedData()?.key ?: ""
                putString("name", name)
                putString("key", key)
                // componentType is read from the current page through the run receiver.
                putString("sub_type", componentType.toString())
                putString("config", ControlCenterHelper.describeUnlockConfig())
                putString("tab", tab)
            }
        }
    }

    fun removeCurrentComponent(autoUnlock: Boolean) {
        if (com.bumptech.glide.d_2
                .p0(this)
        ) {
            return
        }
        // When autoUnlock is false nothing is removed and only the toast below is shown.
        if (autoUnlock) {
            binding?.run {
                val currentData = bannerView.getCurrentData() as? ControlCenterLocalComponentData
                if (currentData != null) {
                    val bannerAdapter = adapter
                    // A trimmed copy gives the remaining count before the adapter is touched.
                    val newItems = bannerAdapter.items.toMutableList()
                    val currentPosition = bannerView.getCurrentItem()
                    // An out-of-range position leaves the adapter and title unchanged.
                    if (currentPosition in 0..<newItems.size) {
                        newItems.removeAt(currentPosition)
                        if (newItems.isEmpty()) {
                            dismissAllowingStateLoss()
                        } else {
                            bannerAdapter.removeItem(currentPosition)
                            // For example, with 3 items, removing position 2 leaves 2 and 2 >= 2
                            // gives 1, while removing position 0 keeps 0; with 2 items, either
                            // removal gives 0.
                            val newPosition =
                                when {
                                    newItems.size == 1 -> {
                                        0
                                    }

                                    currentPosition >= newItems.size -> {
                                        // If the removed item was the last one, set to the new last item
                                        newItems.size - 1
                                    }

                                    else -> {
                                        // Otherwise the position stays the same
                                        currentPosition
                                    }
                                }
                            // runCatching ignores a failed cast or an index the adapter no longer
                            // has, leaving the old title.
                            runCatching {
                                tvTitle.text =
                                    (bannerAdapter.items[newPosition] as ControlCenterLocalComponentData).name
                            }
                            // With one item left the adapter is reset to the trimmed list;
                            // otherwise the full refresh is posted to the ViewPager2 so it runs
                            // later on the UI thread rather than during this call.
                            if (newItems.size == 1) {
                                bannerAdapter.setItems(newItems)
                            } else {
                                binding?.bannerView?.getViewPager2()?.post {
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Any exception from building or showing the toast is swallowed so it cannot reach the
            // caller.
            try {
                Toast
                    .makeText(
                        app,
                        R.string.no_space_to_add,
                        Toast.LENGTH_SHORT,
                    ).show()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Uses the edge-to-edge bottom sheet in place of the default dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = EdgeToEdgeBottomSheetDialog(requireContext())

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // 设置 parent 子控件背景透明
        (view.parent as? android.view.View)?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // 让 dialog 窗口背景透明
        dialog?.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): DialogControlCenterComponentInstallBinding =
        DialogControlCenterComponentInstallBinding.inflate(inflater, parent, false)

    companion object {
        // The tab, which may be null, is kept in the arguments so it survives recreation and is
        // read back in initData.
        fun newInstance(tab: String?) = ComponentInstallBottomSheetDialog().apply {
            arguments = Bundle().apply { putString("tab", tab) }
        }
    }
}
