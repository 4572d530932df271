/*
 * Turns each emitted control-center page into the tab screen: it switches the fragment between the
 * loading, empty and tabbed states, builds one pager page and tab title per section, and wires the
 * wiggle idle handler and the page and tab listeners. The fragment's binding is read and its
 * sections field written here.
 */
package business.fragment

import android.os.Looper
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.ui.FragmentListStatePagerAdapter
import business.bean.ControlCenterPageData
import com.lorvotec.shortcut.common.utils.AppUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * The control-center tab's page collector: a page with sections becomes one tab and pager page
 * per section; a null page or one without sections shows the empty state.
 */
class ControlCentersPageCollector(private val fragment: ControlCentersFragment) : FlowCollector<ControlCenterPageData?> {
    override suspend fun emit(value: ControlCenterPageData?) {
        val binding = fragment.binding
        val sections = value?.sections
        if (!sections.isNullOrEmpty()) {
            fragment.sections = sections
            binding.loadingLayout.cardView.isVisible = false
            binding.emptyLayout.imageView.isGone = true
            binding.emptyLayout.titleView.isGone = true
            binding.emptyLayout.shadowLayout.isVisible = false
            binding.tabLayout.isVisible = true
            // One title per section, the locale title first, so titles stay index-aligned with
            // the page factories.
            val titles = ArrayList<CharSequence>()
            val factories = ArrayList<ControlCenterSectionFactory>()
            sections.forEachIndexed { i, section ->
                factories.add(ControlCenterSectionFactory(i, section.key, section))
                // A null or empty locale title falls back to title, and a null title gives an
                // empty label.
                titles.add(if (section.localeLanguageTitle.isNullOrEmpty()) section.title.orEmpty() else section.localeLanguageTitle.orEmpty())
            }
            // factories and titles are parallel lists: index i of each describes section i.
            binding.viewPager.adapter = FragmentListStatePagerAdapter(fragment.childFragmentManager, factories, titles)
            binding.tabLayout.setupWithViewPager(binding.viewPager)
            AppUtils.initTabViews(binding.tabLayout)
            binding.tabHeader.isVisible = true
            // Looper.myQueue needs a Looper on the collecting thread, so this flow must be
            // collected on the main thread or another looper thread; the handler runs once that
            // queue is idle.
            Looper.myQueue().addIdleHandler(IdleWiggleHandler(fragment))
            // These add to the listeners already on the pager and tab layout; earlier ones stay
            // attached.
            binding.viewPager.addOnPageChangeListener(ControlCentersPageListener(fragment))
            binding.tabLayout.addOnTabSelectedListener(ControlCentersTabListener(fragment, 0))
        } else {
            binding.tabHeader.isGone = true
            binding.tabLayout.isGone = true
            binding.loadingLayout.cardView.isGone = true
            binding.emptyLayout.imageView.isVisible = true
            binding.emptyLayout.titleView.isVisible = true
            binding.emptyLayout.shadowLayout.isVisible = true
        }
        // Both outcomes; with no tabs there is nothing to track.
        binding.tabLayout.getTabAt(0)?.let { fragment.updateTabView(it, false) }
    }
}
