package com.lorvotec.shortcut.app.icons.fragment

import base.BaseGemsFragment
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.DeferredTask
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.font.adapter.CoolFontAdapter
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeFontViewModel
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.viewmodel.IconfontsNativeViewModel
import com.lorvotec.shortcut.common.widget.WrapperLinearLayoutManager
import databinding.FragmentFontBinding
import fontstyle.FontStyleUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import remoteconfig.RemoteConfig

class FontFragment : BaseGemsFragment<FragmentFontBinding>() {
    private val unlockViewModel: ThemeUnlockViewModel by activityViewModels()
    private val adapter by lazy {
        CoolFontAdapter()
    }
    /**
     * The value falls back to 500 when remote config has no value for this key.
     */
    private val iconFontsCost: Long = RemoteConfig.getLong("icon_fonts_cost", 500L)

    private val commonViewModel: IconfontsNativeViewModel by activityViewModels { LazyObjectFactory(IconfontsNativeViewModel::class.java, {} ) }
    private val fontViewModel: ThemeFontViewModel by viewModels()
    private var fontName: String? = null
    private var selectedIndex = -1
    private var scrollIdle: Boolean = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentFontBinding =
        FragmentFontBinding.inflate(inflater)

    override fun initView(savedInstanceState: Bundle?) {
        fontViewModel.fragment = activity
        // List setup, selection and the keyword are applied only when arguments were passed.
        arguments?.let {
            fontName = it.getString("name")
            binding.rvView.apply {

                layoutManager =
                    WrapperLinearLayoutManager(LinearLayoutManager.VERTICAL)
                adapter = this@FontFragment.adapter

                val currentUnlockType = unlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL
                // For IAP and subscription unlocks, the adapter is marked as waiting for the
                // purchase to finish.
                if (currentUnlockType == ThemeUnlockType.IAP || currentUnlockType == ThemeUnlockType.SUBSCRIPTION) {
                    this@FontFragment.adapter.isUnlockPending = true
                }

                this@FontFragment.adapter.fontViewModel = fontViewModel
                this@FontFragment.adapter.selectedFontKey = getSource()
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollIdle = true

                            // The prompt is offered only once scrolling stops and the list still
                            // holds an ad row.
                            val containsPlaceholder = this@FontFragment.adapter.items.any {
                                it is AdPlaceholderItem || it is NativeAdBean
                            }

                            if (containsPlaceholder) {
                                showPrompt()
                            }
                        } else {
                            scrollIdle = false
                        }
                    }
                })
            }

            adapter.selectedFont = it.getParcelable("current_font")

            adapter.addChildClickViewId(R.id.bgFontLayout)
            adapter.listener = DiyIconAdapterListener(this, 2)

            fontName?.let { key ->
                adapter.currentKeyword = key
            }
        }
        binding.bgFont.setOnClickListener(null)
    }

    /** Shows the preview of the given font and moves the adapter's selection to it. */
    fun selectFont(resource: CoolFontResource) {
        updatePreviewText(resource)
        adapter.items.forEachIndexed { index, item ->
            if (item == resource) {
                // retryCount holds the previously selected row. That row is redrawn before the
                // indices move so it loses its highlight.
                val lastPosition = adapter.retryCount
                adapter.notifyItemChanged(lastPosition)
                adapter.retryCount = index
                // pendingPosition is redrawn separately only when it differs from the old row,
                // which avoids notifying the same row twice.
                if (lastPosition != adapter.pendingPosition) {
                    adapter.notifyItemChanged(adapter.pendingPosition)
                }
                adapter.pendingPosition = index
                adapter.notifyItemChanged(index)
            }
        }
    }

    private fun showPrompt() {
        // The prompt is skipped for subscribers and while the fragment is detached or not resumed.
        if (isAdded && isResumed && !SubscribeManager.isSubscribed()) {
            val c =
                PromptTask(17)
            c.addTask(DeferredTask(this))
            c.start()
        }
    }
    override fun initObserves() {
        binding.layoutTestUnlock.background.setDebouncedClick {
            AnalyticsLogger.logSourcedItemEvent(
                "unlock_button",
                "click",
                if ("icons-fonts" == getSource()) "icon" else "theme"
            )
        }

        lifecycleScope.launch {
            fontViewModel.fontResourcesFlow.collect(FontListCollector(this@FontFragment))
        }

        lifecycleScope.launch {
            adapter.unlockFlow.collect(FontFlowCollector(this@FontFragment, 0))
        }

        lifecycleScope.launch {
            adapter.clickFlow.collect(FontFlowCollector(this@FontFragment, 1))
        }
        lifecycleScope.launch {
            ChangeIconFragment.eventFlow.collect(FontFlowCollector(this@FontFragment, 2))
        }
        SubscribeManager.themePurchaseFlow.onEach { isSubscription ->
            if (isSubscription) {
                updateUnlockVisibility(false)
            }
            // After a purchase the first ad row is dropped from the list. Only an index above 0
            // counts, so an ad at position 0 stays.
            val keyIndex = adapter.items.indexOfFirst { it is AdPlaceholderItem || it is NativeAdBean  }
            if (keyIndex > 0) {
                // Stored positions past the removed row shift down by one so they still point at
                // the same font. For example, with the ad at 3, a pending position of 5 becomes 4.
                if (adapter.pendingPosition > keyIndex) {
                    adapter.pendingPosition--
                }
                if (adapter.retryCount > keyIndex) {
                    adapter.retryCount--
                }
                if (adapter.selectedPosition > keyIndex) {
                    adapter.selectedPosition--
                }

                val a = adapter.items[keyIndex]
                adapter.removeItem(keyIndex)
                if (a is NativeAdBean) {
                    a.nativeAd?.execute()
                }
                selectedIndex = -1
            }
            // This runs even when no ad row was found, so lock state is redrawn after every
            // purchase event.
            adapter.notifyDataSetChanged()

        }.launchIn(lifecycleScope)

        SubscribeManager.refreshFlow.onEach {
            gemsUnlock()
        }.launchIn(lifecycleScope)

        fontViewModel.loadData()
    }

    override fun showUnlockPrompt() {
        val dataList = adapter.items
        // An empty list skips the unlock loop, but the button is still hidden and the unlock event
        // is still emitted.
        if (dataList.isNotEmpty()) {
            lifecycleScope.launch {
                for (item in dataList) {
                    if (item is CoolFontResource) {
                        item.lock?.type = 0
                        // The key joins fontName and the item key. Without a "name" argument,
                        // Kotlin string concatenation makes it start with "null".
                        MmkvStore.putBoolean(fontName + item.key, true)
                    }
                }
                adapter.notifyDataSetChanged()
            }

        }
        updateUnlockVisibility(false)

        lifecycleScope.launch {
            ThemeDetailActivity.unlockFlow.emit(true)
        }
    }

    /**
     * The source depends on the host activity. Analytics map "icons-fonts" to "icon" and
     * everything else to "theme".
     */
    override fun getSourceName(): String =
        if (activity is ThemeDetailActivity) "theme-fonts" else "icons-fonts"

    private fun updatePreviewText(font: CoolFontResource) {
        val baseText = getString(R.string.app_name)
        binding.tvLeft.text = FontStyleUtils.convert(baseText, font)
    }

    override fun hasGemsUnlock(): Boolean {
        return true
    }

    private fun updateUnlockVisibility(show: Boolean) {
        if (show) {
            // IAP, subscription and UNLOCK types keep the button hidden even when showing is
            // requested. A null type counts as ORIGINAL.
            when (unlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL) {
                ThemeUnlockType.IAP,
                ThemeUnlockType.SUBSCRIPTION,
                ThemeUnlockType.UNLOCK -> {
                    binding.layoutTestUnlock.llUnlock.visibility = View.GONE
                }

                else -> {
                    binding.layoutTestUnlock.llUnlock.visibility = View.VISIBLE
                }
            }
        } else {
            binding.layoutTestUnlock.llUnlock.visibility = View.GONE
        }
    }



    override fun onResume() {
        super.onResume()
        // The scroll listener fires only on a state change, so a list already at rest on return
        // would never show the prompt. The idle check is repeated here.
        if (!isHidden && binding.rvView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollIdle = true
            val keyIndex =
                adapter.items.indexOfFirst { it is AdPlaceholderItem || it is NativeAdBean }
            // Unlike the purchase handler, an ad row at index 0 also counts here.
            if (keyIndex >= 0) {
                showPrompt()
            }
        }
        trackUnlockShown()
    }

    private fun trackUnlockShown() {
        // The "show" event is logged only for a focused, unsubscribed screen whose unlock button
        // is visible.
        if (isFocused && !SubscribeManager.isSubscribed()
            && binding.layoutTestUnlock.llUnlock.visibility == View.VISIBLE) {
            AnalyticsLogger.logSourcedItemEvent(
                "unlock_button",
                "show",
                if ("icons-fonts" == getSource()) "icon" else "theme"
            )
        }
    }
}
