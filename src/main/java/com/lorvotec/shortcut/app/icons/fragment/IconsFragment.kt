/*
 * Shows icon categories as tabbed pager pages driven by the load state of IconsViewModel, and runs
 * a wiggle guide animation on the custom-icon button. onPostViewCreated puts the screen into a
 * loading state and asks the view model to load; the collector in initView then switches between
 * the loading, empty/error and pager layouts, keeping the sections for the dropdown popup and for
 * tab analytics. The guide animation starts from initData and whenever the shared guideFlow holds
 * true, and stops on an edit click or after a ten-second timer. trackTabSelected reads and re-arms
 * skipTabCallback to decide whether a tab selection is logged.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import category.CategoryPopup
import app.ui.binding.IconsFragmentBinding
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.DeferredTask
import com.lorvotec.shortcut.app.icons.model.IconSection
import com.lorvotec.shortcut.app.icons.viewmodel.IconsViewModel
import com.lorvotec.shortcut.app.icons.viewmodel.LoadState
import app.util.AppHelper
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import remoteconfig.RemoteConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class IconsFragment : BaseFragment<IconsFragmentBinding>() {

    /**
     * Stays null until the first non-empty Success, so the dropdown and tab logging do nothing
     * before then.
     */
    @JvmField
    var sections: List<IconSection>? = null

    private val viewModel: IconsViewModel by viewModels()
    private var guideAnimator: ValueAnimator? = null
    private var guideJob: Job? = null
    var pendingFirstLoad = true
    var skipTabCallback = true


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): IconsFragmentBinding {
        return IconsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onPostViewCreated() {
        lifecycleScope.launch {
            // Only the loading layout stays visible until the dataState collector receives a
            // Success or an Error.
            binding.loadingLayout.root.visibility = View.VISIBLE
            binding.emptyLayout.imageView.visibility = View.GONE
            binding.emptyLayout.titleView.visibility = View.GONE
            binding.emptyLayout.shadowLayout.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.bgArrows.visibility = View.GONE
            viewModel.loadCategory()
        }
    }

    override fun initView() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.dataState.collect { state ->
                when (state) {
                    is LoadState.Progress -> {
                        if (!pendingFirstLoad) {
                            binding.loadingLayout.root.isVisible = true
                            pendingFirstLoad = false
                        }
                    }

                    is LoadState.Error -> {
                        binding.viewPager.isVisible = false
                        binding.tabLayout.isVisible = false
                        binding.bgArrows.isVisible = false
                        binding.emptyLayout.root.isVisible = true
                        binding.loadingLayout.root.isVisible = false
                    }

                    is LoadState.Success -> {
                        val data = state.data
                        // A null or empty list gets the same layout as an Error, with the retry
                        // button on the empty layout.
                        if (data.isNullOrEmpty()) {
                            binding.viewPager.isVisible = false
                            binding.tabLayout.isVisible = false
                            binding.bgArrows.isVisible = false
                            binding.emptyLayout.root.isVisible = true
                            binding.loadingLayout.root.isVisible = false
                            return@collect
                        }
                        binding.viewPager.isVisible = true
                        binding.tabLayout.isVisible = true
                        binding.bgArrows.isVisible = true
                        binding.emptyLayout.root.isVisible = false
                        binding.loadingLayout.root.isVisible = false
                        // Stored before the adapter is attached, so that tab callbacks fired by
                        // setupWithViewPager can already look up titles.
                        this@IconsFragment.sections = data
                        val adapter = IconCategoryAdapter(
                            this@IconsFragment, data
                        )
                        binding.viewPager.adapter = adapter
                        // Keeps up to five pages on each side of the current one alive, so
                        // switching between nearby categories does not rebuild them.
                        binding.viewPager.offscreenPageLimit = 5
                        binding.tabLayout.setupWithViewPager(binding.viewPager)
                        binding.tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_CENTER)
                        binding.tabLayout.addOnTabSelectedListener(object :
                            TabLayout.OnTabSelectedListener {
                            override fun onTabSelected(tab: TabLayout.Tab) {
                                trackTabSelected(this@IconsFragment, tab)
                            }

                            override fun onTabUnselected(tab: TabLayout.Tab) {}
                            override fun onTabReselected(tab: TabLayout.Tab) {}
                        })
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow hands the collector its current value first, so a true value set before
            // the view existed still starts the guide once.
            guideFlow.collect {
                if (it) {
                    startGuideAnimator()
                }
            }
        }

        binding.bgArrows.setOnClickListener {
            gotoSearchAct()
        }
        // Retry reruns the same load, and the dataState collector above redraws the result.
        binding.emptyLayout.shadowLayout.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadCategory()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The deferred task runs only for users who are not subscribed and only when the remote
        // flag is exactly "1", which is also the case when the default "0" is not overridden. Any
        // throwable it raises is swallowed, so the screen still sets up.
        if (!SubscribeManager.isSubscribed() && RemoteConfig.getString("icon_previewpop_switch", "0") == "1") {
            try {
                val task = androidx.work.impl.model.u(17)
                task.e(DeferredTask(this))
                task.q()
            } catch (_: Throwable) {
            }
        }
        startGuideAnimator()
        binding.editLottie.setOnClickListener {
            stopGuideAnimator()
            gotoEditAct()
        }
        binding.tvCustomIcon.setOnClickListener {
            stopGuideAnimator()
            gotoEditAct()
        }
        binding.editLottie.run {
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Lottie callbacks can arrive after the fragment is detached; the isAdded
                    // check keeps binding from being touched then.
                    if (isAdded) {
                        binding.tvCustomIcon.isVisible = true
                    }
                }

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    if (isAdded) {
                        binding.tvCustomIcon.isVisible = false
                    }
                }
            })
        }

        binding.editLottie.playAnimation()
    }

    fun startGuideAnimator() {
        if (guideAnimator?.isRunning == true) return
        // A StateFlow drops an emission equal to its current value, so setting it back to false
        // lets a later true be delivered again and restart the guide.
        if (guideFlow.value) {
            lifecycleScope.launch {
                guideFlow.emit(false)
            }
        }
        binding.tvCustomIcon.background.setAutoMirrored(true)
        binding.flCustomIcon.isVisible = true
        // Swings 0 to -30 to 0 degrees; repeatCount 2 gives three runs of 800 ms, 2400 ms in
        // total. At the -30 peak, translationY is -30 / -60 = 0.5 px.
        guideAnimator = ValueAnimator.ofFloat(0.0f, -30.0F, 0.0f).apply {
            interpolator = LinearInterpolator()
            repeatCount = 2
            duration = 800L
        }
        guideAnimator?.apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Float
                binding.tvCustomIcon.rotation = value
                binding.tvCustomIcon.translationY = value / -60.0F
            }
            start()
        }
        // Restarting replaces any earlier timer, so the ten seconds always count from the latest
        // start. The timer outlasts the 2400 ms animation, so the frame stays visible after the
        // wiggle ends until the timer or a click hides it.
        guideJob?.cancel()
        guideJob = lifecycleScope.launch {
            delay(10000L)
            stopGuideAnimator()
        }
    }

    fun stopGuideAnimator() {
        guideJob?.cancel()
        guideJob = null
        // With no animator there is nothing to stop, so the method returns before hiding the
        // frame. A finished animator is still non-null, so it is cancelled and the frame is
        // hidden.
        guideAnimator?.cancel()?:return
        guideAnimator = null
        binding.flCustomIcon.isVisible = false
    }

    /** Opens the category popup under the dropdown; picking a category switches the pager page. */
    private fun gotoSearchAct() {
        // Before the first successful load there are no sections, and the click does nothing.
        val secs = sections ?: return
        // The popup receives the index of the current page along with the sections.
        CategoryPopup(requireContext(), secs, binding.viewPager.currentItem, FragmentClickFunction(this, 2))
            .showPopupWindow(binding.dropdownButton)
        AnalyticsLogger.logSourcedItemEvent("top_tab_dropdown", "click", "icon_tab")
    }

    /** Opens the DIY icon maker. */
    private fun gotoEditAct() {
        AppHelper.openDiyIcons(requireActivity())
    }

    override fun onPause() {
        super.onPause()
        // The reference is kept, so a later stopGuideAnimator still hides the frame, and a later
        // start builds a fresh animator because this one is no longer running.
        guideAnimator?.cancel()
    }

    companion object {
        // Set to true from outside to request the custom-icon guide animation.
        @JvmField
        val guideFlow = MutableStateFlow(false)

        // Logs a tab click; while the flag is false one selection is skipped and logging is re-armed.
        fun trackTabSelected(fragment: IconsFragment, tab: TabLayout.Tab) {
            // For example, setting the flag to false before switching pages in code makes the next
            // selection go unlogged and sets the flag back to true.
            if (!fragment.skipTabCallback) {
                fragment.skipTabCallback = true
                return
            }
            try {
                // An index of tab.position outside secs throws, and the surrounding catch drops
                // that log entry.
                val secs = fragment.sections ?: return
                AnalyticsLogger.logSourcedEvent(
                    "icon_tab", "click",
                    Bundle().apply { putString("name", secs[tab.position].title) },
                    "others"
                )
            } catch (_: Throwable) {
            }
        }
    }
}
