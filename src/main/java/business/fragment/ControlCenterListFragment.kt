/*
 * Shows a category's themes as a paged three-column grid. The adapter is given the view model's
 * own themes list, and this fragment only tells it when to redraw. loadData asks
 * ControlCenterViewModel for a page. The collector in initObserves turns each themesState emission
 * into a redraw, a load-more footer state and loading or empty views, which CommonViewModel
 * toggles once onViewCreated has handed them over. The first page is requested from
 * onPostViewCreated. Swipe refresh, load-more and item clicks go to ControlCenterListListener.
 */
package business.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.FragmentControlCenterListBinding
import business.detail.ItemSpanSizeLookup
import business.viewmodel.ControlCenterViewModel
import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter2
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import kotlinx.coroutines.launch

class ControlCenterListFragment :
    BaseFragment<FragmentControlCenterListBinding>() {

    private var categoryKey: String? = null
    lateinit var layoutManager: GridLayoutManager
    var lastClickTime: Long = 0

    val adapter: ThemeListAdapter2 by lazy {
        ThemeListAdapter2()
    }

    private val viewModel: ControlCenterViewModel by viewModels()
    val commonViewModel: CommonViewModel by viewModels()

    var themeTab: String = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserves() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.themesState.collect {
                // Runs for every state, so the pull-to-refresh spinner stops even while a new load
                // is starting.
                binding.swipeRefresh.isRefreshing = false
                when (it) {
                    ControlCenterViewModel.ControlCenterState.LoadingState -> {
                        // The full-screen loader is only for a first page or refresh; a load-more
                        // keeps the list visible.
                        if (!viewModel.loadMore) {
                            commonViewModel.showLoading()
                        }
                    }

                    ControlCenterViewModel.ControlCenterState.Success -> {
                        adapter.notifyDataSetChanged()
                        // With more pages, the footer resets so the next scroll can load again;
                        // otherwise it shows the end of the list.
                        if (viewModel.hasMore) adapter.loadMoreModule.loadMoreComplete()
                        else adapter.loadMoreModule.loadMoreEnd()
                        commonViewModel.hideLoading()
                        commonViewModel.hideEmpty()
                    }

                    is ControlCenterViewModel.ControlCenterState.ErrorState -> {
                        // Only a failed first page swaps the grid for the empty view; a failed
                        // load-more keeps what is already shown.
                        if (!viewModel.loadMore) {
                            commonViewModel.hideLoading()
                            commonViewModel.showEmpty()
                        }
                        adapter.loadMoreModule.loadMoreFail()
                    }
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        arguments?.getInt("tab_pos")
        categoryKey = arguments?.getString("category_key")

        layoutManager = GridLayoutManager(context, 3).apply {
            spanSizeLookup = ItemSpanSizeLookup(this@ControlCenterListFragment, 1)
        }
        // load-more module: listener and its two flags
        adapter.loadMoreModule.setOnLoadMoreListener(ControlCenterListListener(this))
        // Scrolling near the end triggers the next page, but not when the first page is too short
        // to fill the screen.
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        binding.rvThemes.setHasFixedSize(true)
        // The adapter holds the view model's themes list itself, so changes made there show up
        // after the notifyDataSetChanged call in the Success branch.
        adapter.setNewInstance(viewModel.themes)
        binding.rvThemes.adapter = adapter
        binding.rvThemes.layoutManager = layoutManager
        val marginPx = SystemUtils.screenWidth
        val otherMargin = SystemUtils.dpToPxInt(5)
        // This cast needs the RecyclerView's parent to give it margin layout params, or it throws.
        // It sets margins of 5 dp on both sides.
        val layoutParams = (binding.rvThemes.layoutParams as ViewGroup.MarginLayoutParams).apply {
            this.leftMargin = otherMargin
            this.rightMargin = otherMargin
        }
        // The params are set back so the new margins take effect.
        binding.rvThemes.layoutParams = layoutParams
        adapter.setOnItemClickListener(ControlCenterListListener(this))
        binding.rvThemes.addOnScrollListener(ControlCenterScrollListener(this))
    }

    fun loadData(isLoadMore: Boolean) {
        // With no category_key argument, no request is made.
        categoryKey?.let { key ->
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.loadThemes(isLoadMore, key)
            }
        }
    }


    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentControlCenterListBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hands these views to CommonViewModel, so its show and hide calls in the collector act on
        // this fragment's layout.
        commonViewModel.loadingView = binding.loadingLayout.cardView
        commonViewModel.emptyView = binding.emptyLayout.imageView
        commonViewModel.emptyTextView = binding.emptyLayout.titleView
        themeTab = arguments?.getString("theme_tab") ?: ""
        adapter.tab = themeTab
        binding.swipeRefresh.setOnRefreshListener(ControlCenterListListener(this))
        // The loader appears before the first request starts.
        commonViewModel.showLoading()
    }

    override fun onPostViewCreated() {
        // false requests the first page rather than another one.
        loadData(false)
    }

}
