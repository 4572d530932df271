/*
 * Hosts a three-page pager of WidgetLibraryListFragment pages (small, medium, large) and routes
 * events to them. initData builds the adapter from tabContentFactories and the titles, binds the
 * tab layout, and clears pendingWidgetId on every page whenever a page is selected. initObserves
 * collects the companion updateEvents flow and passes each (tab index, widget id) pair to
 * selectTab. selectTab switches to that tab and stores the id on its page. Both
 * resetFragmentStates and selectTab reach page fragments through the adapter's instantiateItem.
 */
package com.lorvotec.widget.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.widget.model.WidgetSize
import app.ui.binding.FragmentLibraryBinding
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.ui.FragmentListStatePagerAdapter

class WidgetLibraryFragment :
    BaseFragment<FragmentLibraryBinding>() {
    private lateinit var pagerAdapter : FragmentListStatePagerAdapter
    init {
        WidgetSize.SMALL
    }
    companion object{
        /**
         * Pairs of (tab index, widget id) consumed by selectTab. With default MutableSharedFlow
         * settings there is no replay, so values emitted while no collector is active are not
         * delivered.
         */
        val updateEvents = MutableSharedFlow<Pair<Int, Int>>()

        /** A plain "something changed" signal (true), sent when the widget page is shown again. */
        val refreshEvents = MutableSharedFlow<Boolean>()
    }

    // Inflated with the fragment's own layout inflater
    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentLibraryBinding =
        FragmentLibraryBinding.inflate(layoutInflater)

    /**
     * Collection runs in the view lifecycle scope, so it stops when the view is destroyed and
     * restarts with the next view.
     */
    override fun initObserves() {

        viewLifecycleOwner.lifecycleScope.launch {
            updateEvents.collect { selectTab(it.first, it.second) }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        activity?.intent?.getIntExtra("appWidgetId", 0)
        // The widget_size extra is used directly as an index into WidgetSize.entries, with 0 when
        // there is no activity or no extra.
        val size = WidgetSize.entries.toTypedArray()[activity?.intent?.getIntExtra("widget_size", 0) ?: 0]
        val titles = ArrayList<CharSequence>()
        titles.add(getString(R.string.widget_small)+" 2*2")
        titles.add(getString(R.string.widget_medium)+" 4*2")
        titles.add(getString(R.string.widget_large)+" 4*4")
        // Title order must match tabContentFactories (small, medium, large), and selectTab's
        // sizeIndex refers to the same order.
        pagerAdapter = FragmentListStatePagerAdapter(childFragmentManager, tabContentFactories, titles)
        binding.run {
            viewPager.adapter = pagerAdapter
            tabLayout.setupWithViewPager(viewPager)

        // Set custom view for each tab
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.setCustomView(R.layout.tab_library_view)
        }
        AppUtils.updateTabColors(tabLayout)
        viewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Any page change, by swipe or by setting currentItem in code, wipes the pending
                // widget id on all pages.
                resetFragmentStates()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        }
    }

    /**
     * Factories let the adapter create each page when needed; every page gets the "widget_library"
     * source.
     */
    private val tabContentFactories: ArrayList<() -> WidgetLibraryListFragment> = arrayListOf(
        { WidgetLibraryListFragment.newInstance(WidgetSize.SMALL, "widget_library") },
        { WidgetLibraryListFragment.newInstance(WidgetSize.MEDIUM, "widget_library") },
        { WidgetLibraryListFragment.newInstance(WidgetSize.LARGE, "widget_library") }
    )

    /**
     * Clear pendingWidgetId on every page of the pager.
     */
    internal fun resetFragmentStates() {
        // Returns before touching binding when d_2.p0(this) is true.
        if (d_2.p0(this)) return
        for (i in 0 until (binding.viewPager.adapter?.count ?: 0)) {
            // An exception from instantiateItem becomes null, and that page is skipped.
            val fragment = try {
                binding.viewPager.adapter?.instantiateItem(binding.viewPager, i)
            } catch (e: Exception) {
                null
            }
            if (fragment is WidgetLibraryListFragment) {
                fragment.pendingWidgetId = 0
            }
        }
    }

    fun selectTab(sizeIndex: Int, widgetId: Int) {
        if (d_2.p0(this)) return
        if ((binding.viewPager.adapter?.count ?: -1) >= sizeIndex) {
            // Setting currentItem can fire onPageSelected, which resets every pendingWidgetId. The
            // id is therefore assigned only after the switch, so the reset cannot erase it.
            binding.viewPager.currentItem = sizeIndex
            val fragment = try {
                binding.viewPager.adapter?.instantiateItem(binding.viewPager, sizeIndex)
            } catch (e: Exception) {
                null
            }
            if (fragment is WidgetLibraryListFragment) {
                fragment.pendingWidgetId = widgetId
            }
        }
    }

}
