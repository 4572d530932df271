/*
 * Handles three click actions chosen by the action code: 0 empties a row of the DIY icon adapter,
 * 1 starts a reward-ad unlock on a DIY row, and any other code starts a reward-ad unlock on a
 * ChangeIconAdapter row. host and extra change type with the action and are cast without checks,
 * so the caller must pass the matching binding and adapter. Both unlock paths record the row in
 * the adapter's unlockPosition before the ad is shown, and that blocks further unlocks until it is
 * reset.
 */
package com.lorvotec.shortcut.app.icons.adapter

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.zalrara.controlcenter.tool.AppScope
import app.ui.binding.ChangeIconItemBinding
import app.ui.binding.DiyIconItemBinding
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.launch

class IconClickListener(val host: Any, val extra: Any, val holder: BaseViewHolder, val iconData: IconData, val action: Int): View.OnClickListener {

    /**
     * This constructor always gives action 0, with the DIY binding as host and its adapter as
     * extra.
     */
    constructor(iconData: IconData, host: DiyIconItemBinding, extra: DiyChangeIconAdapter, holder: BaseViewHolder) : this(host, extra, holder, iconData, 0)

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                AnalyticsLogger.logLayoutEvent("diy_detail_page", "edit", Bundle().apply {
                    iconData.appInfo?.appName?.let { putString("app_name", it) }
                })
                val binding = host as DiyIconItemBinding
                binding.apply {
                    ivAppIcon.setImageDrawable(null)
                    ivAdd.run {
                        setImageResource(R.drawable.ic_diy_icon_add)
                        visibility = View.VISIBLE
                    }
                    appLayout.visibility = View.GONE
                    tvAppName.text = ""
                    tvName.text = ""
                    appIconBg.visibility = View.GONE
                    // The item loses its app and its styled name, so a later bind treats the row
                    // as empty.
                    iconData.styledName = ""
                    iconData.appInfo = null
                    // 清除选中态
                    cbSelect.isSelected = false
                    btnInstall.isSelected = false
                    btnInstall.setTextColor(ContextCompat.getColor(btnInstall.context, R.color.white))
                }
                val adapter = extra as DiyChangeIconAdapter
                // The adapter's name at this position is blanked and the item leaves the
                // selection. The new count is written straight into the view model's
                // selectedCountFlow when there is a view model.
                adapter.appNames[holder.absoluteAdapterPosition] = ""
                adapter.selectedIcons.remove(iconData)
                adapter.viewModel?.selectedCountFlow?.value = adapter.selectedIcons.size
            }
            1-> {
                val binding = host as DiyIconItemBinding
                // A visible loading view means this row's unlock has already begun, and a set
                // unlockPosition means some row's unlock has, so both clicks are ignored.
                if (binding.loadingView.visibility != View.VISIBLE) {
                    val adapter = extra as DiyChangeIconAdapter
                    
                    // check unlock position
                    if (adapter.unlockPosition != RecyclerView.NO_POSITION) {
                        return
                    }
                    
                    // log event
                    AnalyticsLogger.logItemEvent("diy_detail_page_rwd_btn", "click")
                    
                    // update UI
                    binding.apply {
                        tvUnlock.visibility = View.GONE
                        loadingView.visibility = View.VISIBLE
                        adapter.unlockPosition = holder.layoutPosition
                    }
                    
                    // show ad
                    adapter.viewModel?.run {
                        // The ad is shown only when the view model exists and its fragment
                        // property is a BaseActivity; IconAdListener gets type 1 here and 0 in the
                        // ChangeIconAdapter branch.
                        val host = fragment
                        if (host is BaseActivity<*>) {
                            AdManager.showUnlockRewardWithListener(
                                host,
                                IconAdListener(host, this, binding, adapter, iconData, holder, 1)
                            )
                        }
                    }
                }
            }
            else -> {
                val adapter = host as ChangeIconAdapter
                // highlightPending is cleared before any guard, so even an ignored unlock click
                // stops new guide badges in ChangeIconAdapter.
                if (adapter.highlightPending) {
                    adapter.highlightPending = false
                }
                val binding = extra as ChangeIconItemBinding
                adapter.run {
                    if (binding.lvLoading.visibility == View.VISIBLE) return
                    if (unlockPosition != RecyclerView.NO_POSITION) return
                    if (interceptUnlock.invoke()) return
                    // The event goes to theme_icons only for a non-empty themeName. For example, a
                    // themeName of an empty string still adds theme_name and name to the bundle as
                    // empty strings, but the destination is icons.
                    AnalyticsLogger.logSourcedEvent("unlock_ad", "click", Bundle().apply {
                        iconName?.run { putString("icon_name", this) }
                        themeName?.run {
                            putString("theme_name", this)
                            putString("name", this)
                        }
                    }, themeName.takeIf { !it.isNullOrEmpty() }?.let { "theme_icons" } ?: "icons")
                    binding.tvUnlock.visibility = View.GONE
                    binding.lvLoading.visibility = View.VISIBLE
                    unlockPosition = holder.layoutPosition
                    viewModel?.run {
                        val host = fragment
                        if (host is BaseActivity<*>) {
                            AdManager.showUnlockRewardWithListener(host, IconAdListener(host, this, binding, adapter, iconData, holder, 0))
                        }
                    }
                }
            }
        }
    }
}
