/*
 * Handles a tap on a row's install button. Regular rows (type 0) log a click event with the
 * package and any icon or theme names, and log a one-time event. They then install the item if the
 * button is selected, or show a "select app" toast if not, and finally clear the row's new-feature
 * badge. DIY rows skip analytics and snapshot the rendered row into the item's image before
 * installing.
 */
package com.lorvotec.shortcut.app.icons.adapter

import androidx.work.impl.model.app
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.MmkvStore
import app.ui.binding.ChangeIconItemBinding
import app.ui.binding.DiyIconItemBinding
import kotlinx.coroutines.launch
import com.lorvotec.shortcut.app.icons.model.IconData

// Install button click; type 0 is the regular icon list, any other type is the DIY list.
class InstallIconClick(
    private val type: Int,
    private val binding: ViewDataBinding,
    private val adapter: BaseQuickAdapter<*, *>,
    private val item: IconData
) : (Button) -> Unit {

    override fun invoke(button: Button) {
        when (type) {
            0 -> {
                val changeIconAdapter = adapter as ChangeIconAdapter
                val bundle = Bundle().apply {
                    // packageName may be null when appInfo or activityInfo is missing. The key is
                    // still written, with a null value.
                    putString("pkgname", item.appInfo?.activityInfo?.packageName)
                    changeIconAdapter.iconName?.let {
                        putString("icon_name", it)
                    }
                    // The theme name goes under both "theme_name" and "name". Both keys are left
                    // out when themeName is null.
                    changeIconAdapter.themeName?.let {
                        putString("theme_name", it)
                        putString("name", it)
                    }
                }
                AnalyticsLogger.logLayoutEvent("single_install", "click", bundle)
                // The Facebook event is only logged once per install.
                if (AnalyticsHolder.analytics != null && MmkvStore.getBoolean("sng_save_fb", false).not()) {
                    AnalyticsHolder.analytics?.logEvent("sng_save_fb")
                    MmkvStore.getBooleanOrFalse("sng_save_fb", true)
                }
                val iconBinding = binding as ChangeIconItemBinding
                // The install button is selected while the row has an app.
                if (iconBinding.btnInstall.isSelected) {
                    // Only this one item is installed, and nothing happens if the adapter has no
                    // view model.
                    changeIconAdapter.viewModel?.installIcons(button.context, listOf(item))
                } else {
                    // Any exception from showing the toast is swallowed, so a tap never crashes
                    // here.
                    try {
                        Toast.makeText(app, R.string.select_app, Toast.LENGTH_SHORT).show()
                    } catch (_: Exception) {
                    }
                }
                // The badge is cleared on any tap while it is visible, even when no app is
                // selected and nothing installs. Resetting highlightPending and guideShown keeps
                // it from coming back on rebind.
                if (iconBinding.ivFontNew.visibility == View.VISIBLE) {
                    changeIconAdapter.highlightPending = false
                    item.guideShown = false
                    iconBinding.ivFontNew.visibility = View.GONE
                }
            }
            else -> {
                val diyAdapter = adapter as DiyChangeIconAdapter
                val iconBinding = binding as DiyIconItemBinding
                // The image is captured only when an install will follow, so an unselected tap
                // leaves item.image unchanged.
                if (iconBinding.btnInstall.isSelected) {
                    // The shortcut shows the row as rendered (icon, tint and background).
                    item.image = diyAdapter.captureIcon(iconBinding)
                    diyAdapter.viewModel?.installIcons(button.context, listOf(item))
                } else {
                    try {
                        Toast.makeText(app, R.string.select_app, Toast.LENGTH_SHORT).show()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }
}
