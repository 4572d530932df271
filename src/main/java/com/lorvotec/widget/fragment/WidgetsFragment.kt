/*
 * Hosts the widget list screen. It shows a loading state, asks the view model to load categories,
 * and passes both the categories flow and the shared edit-guide flag to WidgetSectionsCollector.
 * While the view is started, widget-update events open a success screen when the widgets tab is
 * current. The edit guide shakes until it is dismissed, and dismissal is stored under
 * "list_edit_guide". After that a fade-in animator runs, and it restarts on resume unless a shake
 * animator is still held. showWidget forwards a widget to the current page fragment or keeps it in
 * pendingWidget.
 */
package com.lorvotec.widget.fragment

import com.lorvotec.shortcut.common.base.BaseFragment
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.model.SectionItem
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.manager.WidgetUpdateHelper
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSection
import com.lorvotec.widget.viewmodel.WidgetsListViewModel
import analytics.AnalyticsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.MultiAnimatorListener
import app.ui.binding.FragmentWidgetsBinding

class WidgetsFragment : BaseFragment<FragmentWidgetsBinding>() {
    /**
     * Created once in onAttach and kept across view recreation; onDestroyView only resets its
     * state.
     */
    lateinit var widgetDetailDialog: WidgetDetailDialog
    val viewModel: WidgetsListViewModel by viewModels()
    /**
     * Indexed by tab position in onTabSelected; while null, tab selections are ignored.
     */
    @JvmField var sections: List<WidgetSection>? = null
    // The first tab selection after a reset is not logged.
    @JvmField var isTabInitialized = true
    /**
     * Holds a widget that arrived when no page fragment could take it.
     */
    @JvmField var pendingWidget: WidgetInfo? = null
    @JvmField var lastTitle: String = ""
    @JvmField var fadeAnimator: ValueAnimator? = null
    /**
     * Non-null means the edit-guide shake has not been dismissed, and onResume skips the fade-in
     * while it is.
     */
    @JvmField var shakeAnimator: ValueAnimator? = null

    companion object {
        /**
         * Lives in the companion, so every instance of this fragment collects the same flag.
         */
        @JvmField val editGuideFlow = MutableStateFlow(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The guard keeps the existing dialog when the fragment is attached again.
        if (!::widgetDetailDialog.isInitialized) widgetDetailDialog = WidgetDetailDialog.create(context)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWidgetsBinding =
        FragmentWidgetsBinding.inflate(inflater, container, false)

    override fun onPostViewCreated() {
        lifecycleScope.launch {
            // The loading card is visible and the empty views, tabs and arrows stay hidden until
            // the collectors change them.
            binding.loadingLayout.cardView.visibility = View.VISIBLE
            binding.emptyLayout.imageView.visibility = View.GONE
            binding.emptyLayout.titleView.visibility = View.GONE
            binding.emptyLayout.shadowLayout.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.bgArrows.visibility = View.GONE
            viewModel.loadCategory()
        }
    }

    override fun initObserves() {
        // Categories are collected on the view lifecycle, as is the edit-guide collector below.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting in the view lifecycle scope ends the collection when the view is
            // destroyed, so a new view does not get a duplicate collector.
            viewModel.categories.collect(WidgetSectionsCollector(this@WidgetsFragment, 0))
        }

        binding.ivStickerBanner.setOnClickListener(WidgetsClickListener(this, 1))
        binding.rlLibrary.setOnClickListener(WidgetsClickListener(this, 2))

        // flowWithLifecycle delivers events only while the view is at least STARTED, so events
        // emitted while stopped are not acted on here.
        WidgetUpdateHelper.widgetUpdateFlow
            .asSharedFlow()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                val hostActivity = activity
                if (hostActivity != null) {
                    // The success screen opens only for non-photo widgets, and only when
                    // MainActivity reports "widgets" as its current tab; any other host is
                    // ignored.
                    if (!it.second.isPhoto && hostActivity is MainActivity &&
                        "widgets" == hostActivity.currentTab
                    ) {
                        SuccessActivityLauncher.startThemeSuccess(
                            hostActivity,
                            it.second,
                            it.first,
                            "home_list_widget",
                            true,
                        )
                        // Resets the detail dialog after the success screen is launched.
                        widgetDetailDialog.resetState()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            editGuideFlow.collect(WidgetSectionsCollector(this@WidgetsFragment, 1))
        }

        binding.bgArrows.setOnClickListener(WidgetsClickListener(this, 3))
        binding.emptyLayout.shadowLayout.setOnClickListener(WidgetsClickListener(this, 0))
    }

    /**
     * Delegates unchanged to onTabSelected.
     */
    fun changeTabStyle(tab: TabLayout.Tab, isClick: Boolean) = onTabSelected(tab, isClick)

    fun onTabSelected(tab: TabLayout.Tab, isClick: Boolean) {
        if (!isTabInitialized) {
            isTabInitialized = true
            return
        }
        val list = sections ?: return
        // runCatching swallows an out-of-range position; for example, a tab at position 3 with
        // three sections logs nothing.
        runCatching {
            val item: SectionItem = list[tab.position]
            // The click event is logged only for user clicks, while the show event is logged on
            // every selection; a title "Clock" gives tab "widget_page_Clock".
            if (isClick) {
                val bundle = Bundle()
                bundle.putString("name", item.title)
                AnalyticsLogger.logSourcedEvent("widget_tab", "click", bundle, "others")
            }
            val bundle = Bundle()
            bundle.putString("tab", "widget_page_" + item.title)
            bundle.putString("page_name", "widget")
            AnalyticsLogger.logLayoutEvent("list_page", "show", bundle)
        }
    }

    fun showWidget(data: WidgetInfo) {
        val adapter = binding.viewPager.adapter
        if (adapter == null) {
            pendingWidget = data
            return
        }
        // Asks the adapter for the page at the current item. A failed cast or any exception yields
        // null, and the widget is then kept as pending.
        val fragment =
            try {
                adapter.instantiateItem(binding.viewPager, binding.viewPager.currentItem)
                    as? WidgetsListFragment
            } catch (e: Exception) {
                null
            }

        if (fragment != null) {
            fragment.showWidgetDialog(data)
        } else {
            pendingWidget = data
        }
    }

    fun startFadeIn() {
        // A new animator is built only when none is running, so a cancelled one is replaced.
        if (fadeAnimator?.isRunning != true) {
            fadeAnimator =
                ValueAnimator.ofFloat(0f, 1f).apply {
                    interpolator = LinearInterpolator()
                    duration = 1100
                    addUpdateListener(WidgetsAnimationListener(this@WidgetsFragment, 1))
                    addListener(MultiAnimatorListener(this@WidgetsFragment, 4))
                    start()
                }
        }
    }

    fun hideEditGuide(needClick: Boolean) {
        // Acts if the shake is still held or the caller forces it. Storing false makes later
        // initView calls skip the guide.
        if (shakeAnimator != null || needClick) {
            MmkvStore.putBoolean("list_edit_guide", false)
            shakeAnimator?.cancel()
            // Clearing the field lets onResume start the fade-in again.
            shakeAnimator = null
            binding.tvEditGuide.visibility = View.GONE
            startFadeIn()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.editEntry.visibility = View.VISIBLE
        binding.editLottie.progress = 0.01f
        // Defaults to true, so the guide shows until hideEditGuide stores false.
        val showGuide = MmkvStore.getBoolean("list_edit_guide", true)
        if (showGuide) {
            binding.tvEditGuide.background.setAutoMirrored(true)
            binding.tvEditGuide.visibility = View.VISIBLE
            if (shakeAnimator == null || shakeAnimator?.isRunning != true) {
                shakeAnimator =
                    ValueAnimator.ofFloat(0f, -30f, 0f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = 2
                        duration = 800
                        addUpdateListener(WidgetsAnimationListener(this@WidgetsFragment, 2))
                        start()
                    }
            }
        } else {
            binding.tvEditGuide.visibility = View.GONE
            startFadeIn()
        }

        // The edit entry ends the guide and opens the detail dialog on a new photo widget (DIY).
        binding.editEntry.setOnClickListener {
            // showGuide is captured when the view is created. If the guide was shown then, a click
            // always stores its dismissal, even after the shake has ended.
            hideEditGuide(showGuide)
            val host = activity ?: return@setOnClickListener
            widgetDetailDialog.show(host, WidgetManager.createDefaultWidget(), "home_list", this, null)
        }

        activity?.let { AdManager.showUnlockReward(it) }
    }

    /**
     * Cancels and drops both animators before the view goes away.
     */
    override fun onDestroyView() {
        widgetDetailDialog.resetState()
        fadeAnimator?.cancel()
        shakeAnimator?.cancel()
        fadeAnimator = null
        shakeAnimator = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The references are kept. On resume, a cancelled but still held shake animator blocks a
        // new fade-in.
        fadeAnimator?.cancel()
        shakeAnimator?.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (shakeAnimator == null) {
            startFadeIn()
        }
    }
}
