/*
 * Handles clicks on the DIY icon screen of a DiyChangeIconFragment, with the kind choosing the
 * action. Kinds 0 and 1 check vip access and then start installing the selected icons through the
 * fragment's view model. Kind 2 opens the unlock dialog, and any other kind toggles the selection.
 * Every piece of state read here lives on the fragment and its iconAdapter; the handler holds only
 * the fragment and kind.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.work.AppUtils
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import remoteconfig.RemoteConfig
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.launch

/**
 * Kinds 0 and 1 share the same gating and both install the selected icons.
 */
class DiyClickHandler(
    @JvmField val fragment: DiyChangeIconFragment,
    @JvmField val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(view: Any?) {
        when (kind) {
            0 -> {
                // The argument must be a TextView; any other type, or null, throws before anything
                // else happens.
                view as TextView
                val needCheck = fragment.vip
                val adapter = fragment.iconAdapter
                // For vip sets, a non-subscriber may go on only if every icon is unlocked.
                // Otherwise the click ends after opening the paywall. An empty list passes, because
                // all() is true on empty.
                if (needCheck && !SubscribeManager.isSubscribed()) {
                    val allProcessed = adapter.data.all { it.isUnlocked }
                    if (!allProcessed) {
                        fragment.activity?.let {
                            com.lorvotec.shortcut.app.vip.VipActivity.start(it, "icon_diy")
                        }
                        return
                    }
                }
                // Nothing is installed while the adapter's iconWidth is still 0 or no icon is
                // selected; in that case a click that passed the gate does nothing.
                if (adapter.iconWidth != 0 && adapter.selectedIcons.isNotEmpty()) {
                    fragment.iconName = null
                    fragment.context?.let { ctx ->
                        val owner = fragment.viewLifecycleOwner
                        // The install runs in the view lifecycle's scope, so it is cancelled if
                        // the fragment's view is destroyed. Reading viewLifecycleOwner throws
                        // while no view exists, and a fragment with a null context skips the
                        // install.
                        owner.lifecycleScope.launch {
                            fragment.iconViewModel.add(ctx, fragment.iconAdapter.selectedIcons, fragment.vip)
                        }
                    }
                }
            }

            1 -> {
                view as TextView
                val needCheck = fragment.vip
                val adapter = fragment.iconAdapter
                if (needCheck && !SubscribeManager.isSubscribed()) {
                    val allProcessed = adapter.data.all { it.isUnlocked }
                    if (!allProcessed) {
                        fragment.activity?.let {
                            com.lorvotec.shortcut.app.vip.VipActivity.start(it, "icon_diy")
                        }
                        return
                    }
                }
                if (adapter.iconWidth != 0 && adapter.selectedIcons.isNotEmpty()) {
                    fragment.iconName = null
                    fragment.context?.let { ctx ->
                        val owner = fragment.viewLifecycleOwner
                        owner.lifecycleScope.launch {
                            fragment.iconViewModel.add(ctx, fragment.iconAdapter.selectedIcons, fragment.vip)
                        }
                    }
                }
            }

            2 -> {
                view as View
                // Nothing opens when the fragment has no fragment manager. The cost comes from the
                // remote value diy_icon_cost, 500 when unset, narrowed from Long to Int.
                fragment.fragmentManager?.let { fm ->
                    AppUtils.showThemeUnlockDialog(
                        fm,
                        "icon",
                        RemoteConfig.getLong("diy_icon_cost", 500L).toInt(),
                        "icon",
                        "icon_diy",
                        null,
                    )
                }
            }

            else -> {
                view as TextView
                // The selection toggles as a whole: with none selected every icon is selected,
                // otherwise all are cleared, so 3 of 10 selected becomes 0, not 10.
                if (fragment.iconAdapter.selectedIcons.isEmpty()) {
                    fragment.iconAdapter.selectAllIcon()
                } else {
                    fragment.iconAdapter.clearSelectIconList()
                }
            }
        }
    }
}
