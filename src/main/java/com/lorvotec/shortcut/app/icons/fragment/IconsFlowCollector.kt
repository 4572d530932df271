/*
 * Reacts to the icons fragment's flows, with the mode choosing the meaning of each emitted value.
 * Mode 0 receives the loaded IconList and clears pendingFirstLoad whatever the outcome. Sections
 * build one pager tab per section, hide the loading and empty views, and attach the tab styling
 * and tracking listeners. A missing result or missing sections show the empty state instead. Any
 * other mode stops the guide animator when it receives true.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.Looper
import android.text.TextUtils
import android.view.View
import app.ui.FragmentListStatePagerAdapter
import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

class IconsFlowCollector(val fragment: IconsFragment, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val result = value as IconList?
                fragment.pendingFirstLoad = false
                // A null result, null sections or an empty section list all fall through to the
                // empty state.
                if (result != null && result.sections?.isNotEmpty() == true) {
                    fragment.sections = result.sections!!
                    fragment.binding.loadingLayout.root.visibility = View.GONE
                    fragment.binding.emptyLayout.imageView.visibility = View.GONE
                    fragment.binding.emptyLayout.titleView.visibility = View.GONE
                    fragment.binding.emptyLayout.shadowLayout.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.VISIBLE
                    val titles = arrayListOf<CharSequence>()
                    val factories = arrayListOf<TabFragmentFactory>()
                    result.sections?.forEachIndexed { index, tab ->
                        factories.add(TabFragmentFactory(index, tab.key, 0))
                        // The localized title wins when non-empty, else the plain title, else "",
                        // e.g. an empty localized title with a null title gives "".
                        val title = if (TextUtils.isEmpty(tab.localeLanguageTitle)) {
                            tab.title
                        } else {
                            tab.localeLanguageTitle
                        } ?: ""
                        titles.add(title)
                    }
                    fragment.binding.viewPager.setAdapter(
                        FragmentListStatePagerAdapter(
                            fragment.childFragmentManager,
                            factories,
                            titles
                        )
                    )
                    // The adapter is set first because setupWithViewPager builds the tabs from its
                    // titles, and initTabViews then works on those tabs.
                    fragment.binding.tabLayout.setupWithViewPager(fragment.binding.viewPager)
                    AppUtils.initTabViews(fragment.binding.tabLayout)
                    fragment.binding.bgArrows.visibility = View.VISIBLE
                    // Further setup waits until the main thread's message queue goes idle.
                    Looper.myQueue().addIdleHandler(InitIdleHandler(fragment))
                    fragment.binding.viewPager.addOnPageChangeListener(TabPageChangeListener(fragment))
                    fragment.binding.tabLayout.addOnTabSelectedListener(TabSelectedListener(fragment))
                } else {
                    fragment.binding.bgArrows.visibility = View.GONE
                    fragment.binding.tabLayout.visibility = View.GONE
                    fragment.binding.loadingLayout.root.visibility = View.GONE
                    fragment.binding.emptyLayout.imageView.visibility = View.VISIBLE
                    fragment.binding.emptyLayout.titleView.visibility = View.VISIBLE
                    fragment.binding.emptyLayout.shadowLayout.visibility = View.VISIBLE
                }
            }

            else -> {
                // A false value leaves the guide animator running.
                val show = value as Boolean
                if (show) {
                    fragment.stopGuideAnimator()
                }
            }
        }
    }
}
