/*
 * Shows a vertical list of fonts for the pack named in the arguments, a preview line in the chosen
 * font, and an unlock bar. Font lists come from ThemeFontViewModel's fontResourcesFlow. Unlock
 * requests and clicks come from the adapter's flows, and fonts picked elsewhere come from
 * ChangeIconFragment's eventFlow. A theme purchase removes the first ad row and shifts the stored
 * adapter positions. A subscription refresh marks every listed font unlocked and records each one
 * in MmkvStore. When the list holds an ad row, showPrompt runs once scrolling stops or the page
 * resumes.
 */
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
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import remoteconfig.RemoteConfig

class FontFragment : BaseGemsFragment<FragmentFontBinding>() {
    val unlockViewModel: ThemeUnlockViewModel by activityViewModels()
    /**
     * Created on first access; it needs the activity-scoped commonViewModel, so it must not be
     * touched before the fragment is attached.
     */
    val adapter by lazy {
        CoolFontAdapter(commonViewModel, FontFragmentAction3(this))
    }
    /**
     * Read once, when the fragment is constructed.
     */
    val iconFontsCost: Long = RemoteConfig.getLong("icon_fonts_cost", 500L)

    val commonViewModel: IconfontsNativeViewModel by activityViewModels()
    val fontViewModel: ThemeFontViewModel by viewModels()
    var fontName: String? = null
    var selectedIndex = -1
    /** True when the ad row should take a fresh ad even while it already shows one. */
    var currentState = false
    private var scrollIdle: Boolean = false

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentFontBinding =
        FragmentFontBinding.inflate(inflater)

    override fun initView(savedInstanceState: Bundle?) {
        fontViewModel.fragment = activity
        // With no arguments, none of the list setup below runs; only the bgFont listener is
        // cleared.
        arguments?.let {
            fontName = it.getString("name")
            binding.rvView.apply {

                layoutManager =
                    WrapperLinearLayoutManager(LinearLayoutManager.VERTICAL)
                adapter = this@FontFragment.adapter

                // A null unlock type counts as ORIGINAL, so only IAP and SUBSCRIPTION mark the
                // adapter as waiting for an unlock.
                val currentUnlockType = unlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL
                if (currentUnlockType == ThemeUnlockType.IAP || currentUnlockType == ThemeUnlockType.SUBSCRIPTION) {
                    this@FontFragment.adapter.isUnlockPending = true
                }

                this@FontFragment.adapter.fontViewModel = fontViewModel
                // The key is "theme-fonts" inside ThemeDetailActivity and "icons-fonts" anywhere
                // else.
                this@FontFragment.adapter.selectedFontKey = getSourceName()
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // Any state other than idle, such as dragging or settling, clears the
                        // flag, so the prompt is only considered once motion stops.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollIdle = true

                            val containsPlaceholder = this@FontFragment.adapter.data.any {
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

            // Null when newInstance was given no current font.
            adapter.selectedFont = it.getParcelable("current_font")

            adapter.addChildClickViewIds(R.id.bgFontLayout)
            val fontClick = DiyIconAdapterListener(this, 2)
            adapter.setOnItemChildClickListener { a, v, position -> fontClick.onItemClick(a, v, position) }

            // The keyword is only set when a name was passed.
            fontName?.let { key ->
                adapter.currentKeyword = key
            }
        }
        binding.bgFont.setOnClickListener(null)
    }

    /** Shows the preview of the given font and moves the adapter's selection to it. */
    fun selectFont(resource: CoolFontResource) {
        updatePreviewText(resource)
        // Items are matched by equality and the whole list is scanned. Example: a match at 5 with
        // retryCount 2 and pendingPosition 3 redraws rows 2 and 3, then 5, and leaves both fields
        // at 5.
        adapter.data.forEachIndexed { index, item ->
            if (item == resource) {
                val lastPosition = adapter.retryCount
                adapter.notifyItemChanged(lastPosition)
                adapter.retryCount = index
                if (lastPosition != adapter.pendingPosition) {
                    adapter.notifyItemChanged(adapter.pendingPosition)
                }
                adapter.pendingPosition = index
                adapter.notifyItemChanged(index)
            }
        }
    }

    fun showPrompt() {
        // Skipped when the fragment is detached, not resumed, or the user is subscribed.
        if (isAdded && isResumed && !SubscribeManager.isSubscribed()) {
            val c = androidx.work.impl.model.u(17)
            c.e(DeferredTask(this))
            c.q()
        }
    }
    override fun initObserves() {
        binding.layoutTestUnlock.background.setOnClickListener {
            // Opens the unlock dialog (all fonts for iconFontsCost coins, or VIP).
            FragmentClickFunction(this, 0)(it)
            AnalyticsLogger.logSourcedItemEvent(
                "unlock_button",
                "click",
                if ("icons-fonts" == getSourceName()) "icon" else "theme"
            )
        }

        // Each collector runs in its own coroutine, because collect suspends until the flow ends.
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
            ChangeIconFragment.eventFlow.filterIsInstance<CoolFontResource>().collect(FontFlowCollector(this@FontFragment, 2))
        }
        SubscribeManager.themePurchaseFlow.onEach { isSubscription ->
            if (isSubscription) {
                updateUnlockVisibility(false)
            }
            // Only an ad row found above index 0 is removed.
            val keyIndex = adapter.data.indexOfFirst { it is AdPlaceholderItem || it is NativeAdBean  }
            if (keyIndex > 0) {
                // Positions after the removed row move up one. Example: ad row at 3,
                // pendingPosition 7 becomes 6, while a position of 2 stays.
                if (adapter.pendingPosition > keyIndex) {
                    adapter.pendingPosition--
                }
                if (adapter.retryCount > keyIndex) {
                    adapter.retryCount--
                }
                if (adapter.selectedPosition > keyIndex) {
                    adapter.selectedPosition--
                }

                val a = adapter.data[keyIndex]
                adapter.removeAt(keyIndex)
                if (a is NativeAdBean) {
                    a.nativeAd?.execute()
                }
                // The whole list is redrawn even when no row was removed.
                selectedIndex = -1
            }
            adapter.notifyDataSetChanged()

        }.launchIn(lifecycleScope)

        // A subscription unlocks every font.
        SubscribeManager.refreshFlow.onEach {
            if (SubscribeManager.isSubscribed()) showUnlockPrompt()
        }.launchIn(lifecycleScope)

        // Loading is started only after the collectors above are launched.
        fontViewModel.loadData()
    }

    override fun showUnlockPrompt() {
        val dataList = adapter.data
        if (dataList.isNotEmpty()) {
            lifecycleScope.launch {
                // Every font item gets lock type 0. A key made of fontName followed by the item
                // key is stored as true, so the unlock is kept per pack.
                for (item in dataList) {
                    if (item is CoolFontResource) {
                        item.lock?.type = 0
                        MmkvStore.putBoolean(fontName + item.key, true)
                    }
                }
                adapter.notifyDataSetChanged()
            }

        }
        // The unlock bar is hidden straight away, whether or not the list has items yet.
        updateUnlockVisibility(false)

        lifecycleScope.launch {
            // Tells the host detail screen that fonts were unlocked.
            ThemeDetailActivity.unlockFlow.emit(true)
        }
    }

    override fun getSourceName(): String =
        if (activity is ThemeDetailActivity) "theme-fonts" else "icons-fonts"

    fun updatePreviewText(font: CoolFontResource) {
        val baseText = getString(R.string.app_name)
        binding.tvLeft.text = FontStyleUtils.applyFont(baseText, font)
    }

    override fun hasGemsUnlock(): Boolean {
        return true
    }

    fun updateUnlockVisibility(show: Boolean) {
        if (show) {
            // Showing is only honoured for unlock types other than IAP, SUBSCRIPTION and UNLOCK. A
            // null type falls back to ORIGINAL, which shows the bar.
            when (unlockViewModel.unlockType ?: ThemeUnlockType.ORIGINAL) {
                ThemeUnlockType.IAP,
                ThemeUnlockType.SUBSCRIPTION,
                ThemeUnlockType.UNLOCK -> {
                    binding.layoutTestUnlock.container.visibility = View.GONE
                }

                else -> {
                    binding.layoutTestUnlock.container.visibility = View.VISIBLE
                }
            }
        } else {
            binding.layoutTestUnlock.container.visibility = View.GONE
        }
    }



    override fun onResume() {
        super.onResume()
        // Repeats the idle-scroll check for a page coming back into view, because no scroll event
        // fires then.
        if (!isHidden && binding.rvView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            scrollIdle = true
            val keyIndex =
                adapter.data.indexOfFirst { it is AdPlaceholderItem || it is NativeAdBean }
            if (keyIndex >= 0) {
                showPrompt()
            }
        }
        // Logged on every resume that passes the checks in trackUnlockShown.
        trackUnlockShown()
    }

    fun trackUnlockShown() {
        // Logs a show event only when the page is visible, the user is not subscribed and the
        // unlock bar is on screen.
        if (isPageVisible && !SubscribeManager.isSubscribed()
            && binding.layoutTestUnlock.container.visibility == View.VISIBLE) {
            AnalyticsLogger.logSourcedItemEvent(
                "unlock_button",
                "show",
                if ("icons-fonts" == getSourceName()) "icon" else "theme"
            )
        }
    }

    companion object {
        /** The font page for [name] (the pack's title) with [currentFont] preselected. */
        fun newInstance(name: String, currentFont: CoolFontResource?): FontFragment =
            FontFragment().apply {
                // initView reads both keys back; "name" is also the pack prefix for stored unlock
                // keys.
                arguments = Bundle().apply {
                    putString("name", name)
                    putParcelable("current_font", currentFont)
                }
            }
    }
}
