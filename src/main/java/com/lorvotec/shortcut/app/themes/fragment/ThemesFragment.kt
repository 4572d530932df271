/*
 * Shows theme packs as one view-pager page per section, with tabs and an arrow button to step
 * through them. onPostViewCreated starts loading on the IO dispatcher, and the result comes back
 * through the view model's categoryState, which initView collects to switch between the loading,
 * empty and content layouts and to build the adapter. The loaded sections are kept on the fragment
 * so that tab events can log the section title, and ignoreTabSelect lets the arrow's own tab
 * change skip one log.
 */
package com.lorvotec.shortcut.app.themes.fragment

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import com.lorvotec.shortcut.app.themes.viewmodel.ThemesViewModel
import com.lorvotec.shortcut.common.base.BaseFragment
import app.ui.binding.FragmentThemesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemesFragment : BaseFragment<FragmentThemesBinding>() {
    /**
     * Fragment-scoped; its categoryState is the only channel through which loaded sections reach
     * the UI.
     */
    private val viewModel by viewModels<ThemesViewModel>()
    /**
     * Null until the first non-empty section list arrives; tab events before then log nothing.
     */
    var sections: List<ThemePackSection>? = null

    // Set to false by the arrow button so the programmatic tab switch is not logged as a click
    @JvmField
    var ignoreTabSelect = true

    companion object {
        /** Logs a tab click on [fragment]'s sections, as the fragment's own tab listener does. */
        fun onTabSelected(fragment: ThemesFragment, tab: TabLayout.Tab) {
            fragment.sections?.let {
                // Swallows the IndexOutOfBoundsException raised when the tab position is past the
                // end of the section list, so a bad position only skips the log.
                runCatching {
                    AnalyticsLogger.logSourcedEvent("theme_tab", "click", Bundle().apply { putString("name", it[tab.position].title) }, "others")
                }
            }
        }
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentThemesBinding {
        return FragmentThemesBinding.inflate(layoutInflater, container, false)
    }

    override fun onPostViewCreated() {
        // Resets the screen to the loading state before each load, including retries from the
        // empty layout.
        lifecycleScope.launch {
            binding.loadingLayout.cardView.visibility = View.VISIBLE
            binding.emptyLayout.imageView.visibility = View.GONE
            binding.emptyLayout.titleView.visibility = View.GONE
            binding.emptyLayout.shadowLayout.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.bgArrows.visibility = View.GONE
            // The UI is updated by the categoryState collector in initView, not by this call.
            withContext(Dispatchers.IO) { viewModel.loadCategory() }
        }
    }

    override fun initView() {
        // Collected on the view lifecycle so the collector stops with the view; states that are
        // not ThemePackData or have no sections are ignored and leave the loading card showing.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.categoryState.collect { categoryModel ->
                (categoryModel as? ThemePackData)?.sections?.let { cList ->
                    if (cList.isEmpty()) {
                        binding.loadingLayout.cardView.visibility = View.GONE
                        binding.emptyLayout.imageView.visibility = View.VISIBLE
                        binding.emptyLayout.titleView.visibility = View.VISIBLE
                        binding.emptyLayout.shadowLayout.visibility = View.VISIBLE
                        binding.tabLayout.visibility = View.GONE
                        binding.bgArrows.visibility = View.GONE
                        // Skips adapter and tab setup, leaving the empty layout, whose shadow view
                        // retries the load.
                        return@collect
                    } else {
                        binding.loadingLayout.cardView.visibility = View.GONE
                        binding.emptyLayout.imageView.visibility = View.GONE
                        binding.emptyLayout.titleView.visibility = View.GONE
                        binding.emptyLayout.shadowLayout.visibility = View.GONE
                        binding.tabLayout.visibility = View.VISIBLE
                        binding.bgArrows.visibility = View.VISIBLE
                    }
                    sections = cList
                    val adapter = ThemeAdapter(this@ThemesFragment, cList)
                    binding.viewPager.adapter = adapter
                    // Overrides the VISIBLE set above: with one section the tabs stay hidden, and
                    // with two or more they show.
                    binding.tabLayout.visibility = if (cList.size > 1) View.VISIBLE else View.GONE
                    binding.tabLayout.setupWithViewPager(binding.viewPager)
                    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // One-shot skip: after the arrow clears the flag, only the next
                            // selection goes unlogged and the flag is restored, so later user taps
                            // are logged again.
                            if (!ignoreTabSelect) {
                                ignoreTabSelect = true
                                return
                            }
                            sections?.let {
                                runCatching {
                                    AnalyticsLogger.logSourcedEvent("theme_tab", "click", Bundle().apply { putString("name", it[tab.position].title) }, "others")
                                }
                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                        }

                        // Reselecting a tab is logged too, without looking at ignoreTabSelect.
                        override fun onTabReselected(tab: TabLayout.Tab) {
                            sections?.let {
                                runCatching {
                                    AnalyticsLogger.logSourcedEvent("theme_tab", "click", Bundle().apply { putString("name", it[tab.position].title) }, "others")
                                }
                            }
                        }
                    })

                }
            }
        }

        // Advances one tab and wraps around: with 3 tabs and tab 2 selected, newPosition 3 is not
        // below 3, so tab 0 is chosen; with no tab selected the position is -1, so tab 0 is
        // chosen.
        binding.bgArrows.setOnClickListener {
            ignoreTabSelect = false;
            val selectedPosition = binding.tabLayout.selectedTabPosition
            val newPosition = selectedPosition + 1
            val tabCount = binding.tabLayout.tabCount
            if (newPosition < tabCount) {
                binding.tabLayout.getTabAt(newPosition)?.select()
            } else {
                binding.tabLayout.getTabAt(0)?.select()
            }
        }
        // Retry reruns the whole load, including the loading state.
        binding.emptyLayout.shadowLayout.setOnClickListener { onPostViewCreated() }
    }

    override fun initData(arguments: Bundle?) {
    }
}
