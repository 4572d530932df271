/*
 * Flow collector for the widgets fragment whose kind picks the handling: kind 0 takes the loaded
 * section list and kind 1 a Boolean flag. A non-empty list is stored, the loading and empty views
 * give way to the tabs, and one pager page and title are built per section. Tab and page listeners
 * are then wired, and the pending widget and the last title are handed to posted tasks. A null or
 * empty list shows the empty state instead, and both outcomes then report the first tab as
 * selected.
 */
package com.lorvotec.widget.fragment

import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.FragmentListStatePagerAdapter
import app.ui.binding.FragmentWidgetsBinding
import business.fragment.ControlCentersTabListener
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.fragment.TabFragmentFactory
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.widget.model.WidgetsListBean
import kotlinx.coroutines.flow.FlowCollector

class WidgetSectionsCollector(
    private val fragment: WidgetsFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            // Section list loaded: build the tabs or show the error state
            0 -> {
                // A null bean and a bean with null or empty sections both take the empty-state
                // branch below.
                val widgetsTabList = value as WidgetsListBean?
                if (!widgetsTabList?.sections.isNullOrEmpty()) {
                    fragment.sections = widgetsTabList?.sections

                    (fragment.binding as FragmentWidgetsBinding).loadingLayout.cardView.isVisible = false
                    (fragment.binding as FragmentWidgetsBinding).emptyLayout.imageView.isGone = true
                    (fragment.binding as FragmentWidgetsBinding).emptyLayout.titleView.isGone = true
                    (fragment.binding as FragmentWidgetsBinding).emptyLayout.shadowLayout.isVisible = false
                    (fragment.binding as FragmentWidgetsBinding).tabLayout.isVisible = true

                    val titles = ArrayList<CharSequence>()
                    val items = ArrayList<TabFragmentFactory>()
                    // Each page factory gets the section's position and key, and its title prefers
                    // the localized title, falling back to the plain title or an empty string, so
                    // both lists stay index-aligned.
                    widgetsTabList?.sections?.forEachIndexed { index, category ->
                        items.add(TabFragmentFactory(index, category.key, 2))
                        titles.add(
                            if (category.localeLanguageTitle.isNullOrEmpty()) category.title.orEmpty() else category.localeLanguageTitle.orEmpty()
                        )
                    }
                    (fragment.binding as FragmentWidgetsBinding).viewPager.adapter =
                        FragmentListStatePagerAdapter(
                            fragment.childFragmentManager,
                            items,
                            titles
                        )
                    (fragment.binding as FragmentWidgetsBinding).tabLayout.setupWithViewPager((fragment.binding as FragmentWidgetsBinding).viewPager)
                    // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the
                    // custom tab_view layouts must be set after it, as done here.
                    val tabLayout = (fragment.binding as FragmentWidgetsBinding).tabLayout
                    for (index in 0 until tabLayout.tabCount) {
                        tabLayout.getTabAt(index)?.setCustomView(R.layout.tab_view)
                    }
                    AppUtils.applyCustomTabText(
                        tabLayout,
                        TabTextFormatter(0)
                    )
                    (fragment.binding as FragmentWidgetsBinding).tabHeader.visibility =
                        View.VISIBLE

                    // The idle handler goes on the current thread's message queue, so it runs only
                    // once that queue has no pending messages.
                    Looper.myQueue()
                        .addIdleHandler(
                            WidgetsIdleAnimationHandler(
                                fragment
                            )
                        )

                    (fragment.binding as FragmentWidgetsBinding).viewPager
                        .addOnPageChangeListener(
                            TabPageChangeListener(
                                fragment
                            )
                        )

                    (fragment.binding as FragmentWidgetsBinding).tabLayout.addOnTabSelectedListener(
                        ControlCentersTabListener(fragment, 2)
                    )

                    // Posting to the view pager runs the task after this emit returns, when the
                    // new adapter and listeners are already in place; kind 1 handles the pending
                    // widget.
                    fragment.pendingWidget?.let {
                        (fragment.binding as FragmentWidgetsBinding).viewPager.post(
                            WidgetsFragmentTask(fragment, it, 1)
                        )
                    }

                    // A saved title is handed to a kind 0 task and then cleared to an empty
                    // string, so it is applied only once per load.
                    if (!TextUtils.isEmpty(fragment.lastTitle)) {
                        if (!fragment.sections.isNullOrEmpty()) {
                            fragment.lastTitle?.let {
                                (fragment.binding as FragmentWidgetsBinding).viewPager.post(
                                    WidgetsFragmentTask(fragment, it, 0)
                                )
                            }
                            fragment.lastTitle = ""
                        } else fragment.lastTitle = fragment.lastTitle
                    }
                } else {
                    (fragment.binding as FragmentWidgetsBinding).tabHeader.isGone = true
                    (fragment.binding as FragmentWidgetsBinding).tabLayout.isGone = true
                    (fragment.binding as FragmentWidgetsBinding).loadingLayout.cardView.isGone = true
                    (fragment.binding as FragmentWidgetsBinding).emptyLayout.imageView.isVisible = true
                    (fragment.binding as FragmentWidgetsBinding).emptyLayout.titleView.isVisible = true
                    (fragment.binding as FragmentWidgetsBinding).emptyLayout.shadowLayout.isVisible = true
                }
                (fragment.binding as FragmentWidgetsBinding).tabLayout.getTabAt(0)?.let {
                    // This runs after either branch and reports tab 0 as selected with false; when
                    // the layout has no tabs, getTabAt returns null and nothing is called.
                    fragment.onTabSelected(it, false)
                }
            }

            else -> {
                // For kind 1 the value must be a Boolean: true hides the edit guide, passing
                // false, and false leaves it as it is.
                if (value as Boolean) {
                    fragment.hideEditGuide(false)
                }
            }
        }
    }
}
