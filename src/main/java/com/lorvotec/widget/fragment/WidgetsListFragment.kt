/*
 * Shows one widget category as a paged two-column grid, opens a detail dialog for a chosen widget
 * and unlocks that widget after a purchase or reward. initView reads the category key, wires the
 * list and asks the view model for the first page, while initObserves collects categories, dialog
 * requests and unlock triggers. The widget last passed to the dialog is kept in pendingWidget, and
 * unlockWidget consumes it whenever a subscription, reward ad, resume or cancel-subscription
 * broadcast fires. The detail dialog is created in onAttach, so attach must come before any dialog
 * or unlock call.
 */
package com.lorvotec.widget.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import com.lorvotec.shortcut.common.base.BaseFragment
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import business.detail.ItemSpanSizeLookup
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.dialog.AdUnlockListener
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.viewmodel.WidgetsListViewModel
import app.ui.binding.FragmentWidgetsListBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WidgetsListFragment : BaseFragment<FragmentWidgetsListBinding>() {
    
    /**
     * Both view models are scoped to this fragment, not shared with the activity.
     */
    val widgetViewModel by viewModels<WidgetsListViewModel>()
    val commonViewModel by viewModels<CommonViewModel>()
    var widgetAdapter: WidgetAdapter? = null

    /** Same as [widgetAdapter]. */
    val adapter: WidgetAdapter?
        get() = widgetAdapter
    var categoryKey: String? = null
    /**
     * Counts idle-queue retries in showWidgetDialog; reset to zero only once the dialog exists.
     */
    var retryCount = 0
    /**
     * Widget most recently handed to the detail dialog; unlockWidget unlocks it once and then
     * clears it.
     */
    var pendingWidget: WidgetInfo? = null
    /**
     * Built once, so re-attaching the fragment keeps the same dialog instance.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog
    val dialogHelper: AdUnlockListener by lazy {
        AdUnlockListener()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!::widgetDetailDialog.isInitialized) widgetDetailDialog = WidgetDetailDialog.create(context)
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentWidgetsListBinding {
        return FragmentWidgetsListBinding.inflate(inflater, container, false)
    }

    /**
     * The subscription flow runs on the fragment's scope and outlives the view, while the other
     * collectors use the view scope and stop in onDestroyView.
     */
    override fun initObserves() {
        // Subscription state changes
        com.lorvotec.shortcut.common.subscribe.SubscribeManager.themePurchaseFlow
            .onEach { subscribed ->
                if (subscribed) {
                    unlockWidget()
                }
            }
            .launchIn(lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            widgetViewModel.categories.collect(WidgetsListCollector(this@WidgetsListFragment, 0))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            dialogHelper.widgetEvents.collect { event ->
                showWidgetDialog(event)
            }
        }

        // A reward ad watched in the detail dialog unlocks the widget it shows.
        viewLifecycleOwner.lifecycleScope.launch {
            dialogHelper.stateFlow.collect { rewarded ->
                if (rewarded) unlockWidget()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.getInt("tab_pos")
        categoryKey = arguments?.getString("category_key")

        commonViewModel.loadingView = binding.loadingLayout.cardView
        commonViewModel.emptyView = binding.emptyLayout.root
        commonViewModel.emptyTextView = binding.emptyLayout.titleView

        // Pull to refresh
        binding.swipeRefresh.setOnRefreshListener {
            // A pull always reloads from the first page, never appends.
            loadData(false)
        }

        commonViewModel.showLoading()
        loadData(false)
        val context = context
        if (context != null) {
            try {
                val filter = IntentFilter().apply {
                    addAction("com.lorvotec.widget.CANCEL_SUBS")
                }
                // Paired with unregisterReceiver in onDestroyView; a failure is printed and the
                // list still loads.
                LocalBroadcastManager.getInstance(context).registerReceiver(cancelSubsReceiver, filter)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val rvWidgetsList = binding.rvWidgetsList
        rvWidgetsList.setHasFixedSize(true)

        // Create WidgetAdapter with default size
        val widgetSize = WidgetSize.SMALL
        val adapter = WidgetAdapter(widgetSize, "home_list").also { widgetAdapter = it }

        val spanCount = 2
        // Paging is driven by the adapter's load-more module rather than by the scroll listener.
        adapter.loadMoreModule.setOnLoadMoreListener(WidgetsListItemListener(this))
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false

        // Two columns; ItemSpanSizeLookup decides which items span more than one.
        rvWidgetsList.layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = ItemSpanSizeLookup(this@WidgetsListFragment, 11)
        }
        rvWidgetsList.adapter = adapter

        adapter.setOnItemClickListener(WidgetsListItemListener(this))
        
        rvWidgetsList.addOnScrollListener(WidgetsScrollListener(this))
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment skips the unlock, so a pending widget waits for the next trigger.
        if (isHidden) return
        unlockWidget()
    }

    /**
     * Does nothing when no category key was passed in the arguments.
     */
    fun loadData(isLoadMore: Boolean) {
        lifecycleScope.launch {
            categoryKey?.let {
                widgetViewModel.loadData(
                    it, isLoadMore
                )
            }
        }
    }

    override fun onDestroyView() {
        // Drops the list and the adapter reference before the view goes, so a new view gets a
        // fresh adapter.
        widgetAdapter?.setList(null)
        widgetAdapter = null
        super.onDestroyView()
        val context = context
        if (context != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(cancelSubsReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    val cancelSubsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            unlockWidget()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        activity?.let { widgetDetailDialog.onRequestPermissionsResult(it, requestCode, permissions, grantResults) }
    }

    fun showWidgetDialog(data: WidgetInfo) {
        // The dialog may not be attached yet; retry a few times when the queue is idle
        if (!::widgetDetailDialog.isInitialized) {
            // The first call sets the count to 1 and the second to 2, and each schedules a retry.
            // The third call reaches 3 and gives up. The count stays at 3 until a later successful
            // show resets it.
            if (++retryCount > 2) return
            Looper.myQueue().addIdleHandler(
                MessageQueue.IdleHandler {
                    showWidgetDialog(data)
                    // Returning false removes the idle handler after a single run.
                    false
                }
            )
            return
        }
        // A second request while the dialog is open is dropped, and pendingWidget keeps the shown
        // widget.
        if (widgetDetailDialog.isDialogShowing) return
        retryCount = 0
        val activitySnapshot = activity ?: return
        // Stored before showing so that a reward or purchase made inside the dialog unlocks this
        // widget.
        pendingWidget = data
        widgetDetailDialog.show(activitySnapshot, data, source = "home_list", fragment = this, adUnlockListener = dialogHelper)
    }

    /**
     * Unlocks the pending widget, saves it for all sizes and notifies listeners.
     */
    fun unlockWidget() {
        pendingWidget?.let {
            WidgetManager.addUnlockWidget(it)
            // Refreshes every card so that lock badges reflect the new unlock.
            widgetAdapter?.notifyDataSetChanged()
            WidgetManager.saveWidgetLibrary(24, it, WidgetSize.SMALL)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.MEDIUM)
            WidgetManager.saveWidgetLibrary(28, it, WidgetSize.LARGE)
        }
        // Clearing makes repeated triggers harmless for widgets, but they still refresh coins and
        // emit on unlockedFlow.
        pendingWidget = null
        widgetDetailDialog.refreshDailyCoins()
        viewLifecycleOwner.lifecycleScope.launch {
            // Emitted on the view scope, so the signal is sent only while the view exists.
            dialogHelper.unlockedFlow.emit(true)
        }
    }
}
