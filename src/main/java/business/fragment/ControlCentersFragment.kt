/*
 * Fragment that shows control-center sections as tabs. When its view is created it shows the
 * loading card, hides the empty-state views, the tabs and the arrows, and asks the view model to
 * load categories. Page state is collected into ControlCentersPageCollector for as long as the
 * view lives. It keeps the loaded sections for the category popup and logs analytics when a tab is
 * selected. initData requests the native ad slot.
 */
package business.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsLogger
import business.bean.ControlCenterSection
import business.viewmodel.ControlCenterViewModel
import com.google.android.material.tabs.TabLayout
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseFragment
import app.ui.binding.FragmentControlCentersBinding
import kotlinx.coroutines.launch

class ControlCentersFragment : BaseFragment<FragmentControlCentersBinding>() {
    /**
     * The view model is created lazily on the first .value access.
     */
    val viewModelDelegate =
        viewModels<ControlCenterViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentControlCentersBinding =
        FragmentControlCentersBinding.inflate(
            inflater,
            container,
            false,
        )

    override fun onPostViewCreated() {
        // Launched on the fragment's lifecycle scope, not the view's, so the load runs once per
        // view creation.
        lifecycleScope.launch {
            binding.loadingLayout.cardView.visibility = View.VISIBLE
            binding.emptyLayout.imageView.visibility = View.GONE
            binding.emptyLayout.titleView.visibility = View.GONE
            binding.emptyLayout.shadowLayout.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.bgArrows.visibility = View.GONE

            viewModelDelegate.value.loadCategory()
        }
    }

    override fun initView() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Tied to viewLifecycleOwner so collection stops when the view is destroyed.
            viewModelDelegate.value.pageState.collect(ControlCentersPageCollector(this@ControlCentersFragment))
        }
        // The arrows and the empty-state button both select the first tab.
        binding.bgArrows.setOnClickListener {
            binding.tabLayout.getTabAt(0)?.select()
        }
        binding.emptyLayout.shadowLayout.setOnClickListener {
            binding.tabLayout.getTabAt(0)?.select()
        }
    }

    /**
     * Null until sections arrive; trackTabSelected logs nothing while it is null.
     */
    var sections: List<ControlCenterSection>? = null

    /** The loaded sections, as the category popup lists them (null until they arrive). */
    val categoryList: List<ControlCenterSection>? get() = sections

    override fun initData(savedInstanceState: Bundle?) {
        AdManager.showSlotWithPlacement(
            "ControlCenterPreviewPopNative",
            "right_top",
        )
    }

    public var current = ""

    /**
     * True means selections are logged. When it is false, the next selection only resets it to
     * true, so a single selection goes unlogged.
     */
    var skip = true

    /** Same as [skip]: false makes the next tab selection log nothing. */
    var skipFirstSelection: Boolean
        get() = skip
        set(value) { skip = value }
    fun updateTabView(tab: TabLayout.Tab, byUserClick: Boolean) = tab.trackTabSelected(byUserClick)

    fun TabLayout.Tab.trackTabSelected(byUserClick: Boolean) {
        if (!skip) {
            skip = true
            return
        }
        val sections = sections ?: return
        // position indexes sections, so an out-of-range position throws inside runCatching and the
        // remaining events are not logged.
        runCatching {
            if (byUserClick) {
                val bundle = Bundle().apply { putString("name", sections[position].title) }
                AnalyticsLogger.logSourcedEvent("control_center_tab", "click", bundle, "others")
            }
            // The page-show event is logged for every selection that was not skipped, whether a
            // user click caused it or not.
            val pageBundle = Bundle().apply {
                putString("tab", "control_center_page_${sections[position].title}")
                putString("page_name", "controlcenter")
            }
            AnalyticsLogger.logLayoutEvent("list_page", "show", pageBundle)
        }
    }
}
