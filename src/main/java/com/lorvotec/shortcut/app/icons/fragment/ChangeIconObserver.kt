/*
 * Turns flow emissions from the icon-changing screen into UI work, with the constructor's type
 * number choosing which branch every emission takes. Each branch casts the value to its own shape,
 * such as IconData, a Boolean, a font list or a Pair, so a collector must only be attached to the
 * flow whose values match its type. Most branches read or change state owned by the fragment (its
 * adapters, binding, pendingName, fontConfig and pendingUnlockAnim). Type 7 sets pendingName
 * before starting an install and type 0 reads it for the success screen and then clears it.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.work.impl.model.showRationaleDialogWithClick
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.di.PopupWrapperContext
import app.ui.binding.ChangeIconBinding
import app.ui.binding.ThemeDetailBinding
import appinfo.AppInfo
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.app.font.model.CoolFontResource
import com.lorvotec.shortcut.app.icons.activity.IconDetailActivity
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.shortcut.common.activity.ThemeSuccessActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// Collects one of the fragment's flows; type selects which one.
class ChangeIconObserver(
    private val fragment: ChangeIconFragment,
    private val type: Int
) : FlowCollector<Any?> {

    /**
     * Ignores the scope and fixes the type at 9, which lands in the else branch that binds a
     * chosen app to an icon row.
     */
    constructor(scope: CoroutineScope, fragment: ChangeIconFragment) : this(fragment, 9)

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                // A null value means there is nothing to report, and the null pushed back into
                // AppState.iconFlow below is dropped here for that reason.
                if ((value as IconData?) != null) {
                    fragment.activity?.let {
                        if (it is ThemeDetailActivity) {
                            it.loadIconList(8)
                            it.loadWidgetPreviews()
                            SuccessActivityLauncher.startThemeSuccessFromFragment(it, "icon", fragment.pendingName)
                        } else if (it is IconDetailActivity) {
                            // Builds up to 8 icon names for the success screen. Locked icons are
                            // taken first in adapter order, and subscribed or unlocked ones become
                            // random filler. With 3 locked and 10 unlocked icons, the result is
                            // the 3 locked names plus 5 shuffled unlocked ones. For a subscriber
                            // every icon is a candidate, so all 8 come from the shuffle.
                            val installedIcons = arrayListOf<String>()
                            val candidates = arrayListOf<String>()
                            for (icon in fragment.iconAdapter.data) {
                                if (SubscribeManager.isSubscribed() || MmkvStore.getBoolean(
                                        "icon_unlock${icon.name}",
                                        false
                                    )
                                ) {
                                    icon.name?.let { candidates.add(it) }
                                    continue
                                }
                                icon.name?.let { installedIcons.add(it) }
                                if (installedIcons.size >= 8) {
                                    break
                                }
                            }
                            if (installedIcons.size < 8) {
                                val needed = 8 - installedIcons.size
                                installedIcons.addAll(candidates.shuffled().take(needed))
                            }
                            fragment.lifecycleScope.launch {
                                ThemeSuccessActivity.saveIconNames(installedIcons)
                            }
                            SuccessActivityLauncher.startThemeSuccessFromFragment(it, "icon_detail", fragment.pendingName)
                        }
                        // Clears the pending name and resets the shared flow to null after the
                        // success screen starts, so the same icon result does not open it twice.
                        fragment.pendingName = null
                        fragment.lifecycleScope.launch {
                            AppState.iconFlow.emit(null)
                        }
                    }
                }
            }

            1 -> {
                if (value as Boolean) {
                    // Skips a second rationale dialog while the one stored in fontConfig is still
                    // showing.
                    if (fragment.fontConfig?.dialog?.isShowing == true) {
                        return
                    }
                    fragment.activity?.let {
                        AnalyticsLogger.logItemEvent("icon_premission", "show")
                        val dialogFragment = showRationaleDialogWithClick(
                            it,
                            it.getString(R.string.shortcut_permission),
                            PermissionRequestCallback(fragment, it, 0)
                        )
                        // Keeps the dialog in fontConfig so the showing check above can see it,
                        // and attaches a dismiss listener with the same 0 code as the permission
                        // callback.
                        fragment.fontConfig = dialogFragment
                        dialogFragment.dialog?.setOnDismissListener(DialogDismissListener(fragment, 0))
                    }
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val fonts = value as List<CoolFontResource>
                val components = fragment.fontAdapter

                components.setList(fonts)
            }

            3 -> {
                // Assumes the host is ThemeDetailActivity, because the cast throws for any other
                // activity.
                val activity = fragment.activity as ThemeDetailActivity
                val tabLayout = (activity.binding as ThemeDetailBinding).viewPager
                tabLayout.setCurrentItem(activity.fontIndex)
            }

            4 -> {
                // Expects a Pair of the chosen CoolFontResource and a Boolean that picks between
                // showing the result ad now and deferring the unlock animation.
                val data = value as Pair<*, *>
                val resource = data.first as CoolFontResource
                fragment.iconAdapter.isCustomized = true
                // Selects every icon that has an app bound and is usable (subscriber or unlocked),
                // skipping ones already selected so the selection holds no duplicates.
                fragment.iconAdapter.data.forEach {
                    if (it.appInfo != null && (SubscribeManager.isSubscribed() || it.isUnlocked) && !fragment.iconAdapter.selectedIcons.contains(it)) {
                        fragment.iconAdapter.selectedIcons.add(it)
                    }
                }
                fragment.fontAdapter.pushRecentFont(resource)
                fragment.fontAdapter.pushRecentFont(resource)
                // Throws if fragment.fontAdapter.data is empty; type 5 guards the same read.
                val iconResource = fragment.fontAdapter.data[0] as CoolFontResource
                fragment.iconAdapter.updateCoolFont(iconResource)
                fragment.iconAdapter.notifyDataSetChanged()
                // True shows the back ad at once. False only sets pendingUnlockAnim for the
                // fragment to act on later.
                if (data.second as Boolean) {
                    fragment.showResultBackAd(true)
                } else {
                    fragment.pendingUnlockAnim = true
                }
            }

            5 -> {
                val data = value as Pair<*, *>
                val resource = data.first as CoolFontResource
                fragment.iconAdapter.isCustomized = true
                fragment.iconAdapter.data.forEach {
                    if (it.appInfo != null && (SubscribeManager.isSubscribed() || it.isUnlocked) && !fragment.iconAdapter.selectedIcons.contains(it)) {
                        fragment.iconAdapter.selectedIcons.add(it)
                    }
                }
                fragment.fontAdapter.pushRecentFont(resource)
                // Same as type 4, but an empty font list yields null, and then the font, the
                // refresh and the ad or animation step are all skipped.
                val iconResource = try {
                    fragment.fontAdapter.data[0] as CoolFontResource
                } catch (e: Exception) {
                    null
                }
                iconResource?.let {
                    fragment.iconAdapter.updateCoolFont(it)
                    fragment.iconAdapter.notifyDataSetChanged()
                    if (data.second as Boolean) {
                        fragment.showResultBackAd(true)
                    } else {
                        fragment.pendingUnlockAnim = true
                    }
                }
            }

            6 -> {
                // The value may be any Number, and it is passed on as the app dialog's selection
                // limit.
                val limit = (value as Number).toInt()
                fragment.activity?.let {
                    fragment.appListViewModel.showAppListDialog(it, limit, "icon")
                }
            }

            7 -> {
                val ad = value as IconData
                // Starts an install only when no other install is running, which the view model
                // shows by a non-empty installingName.
                if (TextUtils.isEmpty(fragment.changeIconViewModel.installingName)) {
                    fragment.context?.let {
                        // Set before changeIcon so type 0 can pass this name to the success
                        // screen.
                        fragment.pendingName = ad.name
                        fragment.changeIconViewModel.changeIcon(it, ad, false)
                    }
                }
            }

            8 -> {
                val list = value as List<*>?
                val installCount = (fragment.binding as ChangeIconBinding).installCount
                // A non-empty selection shows its size and offers "unselect all". Null or empty
                // shows 0 and offers "select all".
                installCount.text = if (!list.isNullOrEmpty()) {
                    (fragment.binding as ChangeIconBinding).selectAllText.text =
                        fragment.getString(R.string.unselect_all)
                    fragment.getString(R.string.install_icon_count, list.size.toString())
                } else {
                    (fragment.binding as ChangeIconBinding).selectAllText.text =
                        fragment.getString(R.string.select_all)
                    fragment.getString(R.string.install_icon_count, "0")
                }
            }

            else -> {
                // Expects a Pair of an AppInfo, or null to do nothing, and the adapter position of
                // the icon it is bound to.
                val pair = value as Pair<*, *>
                if (pair.first != null) {
                    // runCatching drops the update when the position is outside the adapter data
                    // or a cast fails, leaving the count and rows unchanged.
                    kotlin.runCatching {
                        val icon = fragment.iconAdapter.data[(pair.second as Number).toInt()] as IconData
                        icon.appInfo = pair.first as AppInfo
                        if (!fragment.iconAdapter.selectedIcons.contains(icon)) {
                            fragment.iconAdapter.selectedIcons.add(icon)
                        }
                        (fragment.binding as ChangeIconBinding).installCount.text = fragment.getString(
                            R.string.install_icon_count,
                            fragment.iconAdapter.selectedIcons.size.toString()
                        )
                        // Refreshes only the changed row, while the count label above is rebuilt
                        // from the whole selection.
                        fragment.iconAdapter.notifyItemChanged((pair.second as Number).toInt())
                    }
                }
            }
        }
    }
}
