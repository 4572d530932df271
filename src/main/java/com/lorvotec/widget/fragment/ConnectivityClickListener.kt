/*
 * Routes taps on widget rows and the library list's load-more request to the right action. A row
 * tap on a locked widget marks the row as selected, reports an analytics event and asks AdManager
 * for a rewarded ad, passing ThemeDetailAdCallback type 0. A tap on a row's child view opens the
 * widget dialog when the widget is usable. Otherwise it picks a purchase, a subscription screen,
 * the dialog or a rewarded ad (type 1) from the theme's unlock type. The adapter's
 * selectedPosition is the shared state: -1 means no ad request is running, and the callback sets
 * it back to -1.
 */
package com.lorvotec.widget.fragment

import analytics.AnalyticsLogger
import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.lorvotec.shortcut.common.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType
import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockViewModel
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.viewmodel.WidgetLibraryViewModel
import com.lorvotec.widget.viewmodel.WidgetViewModel
import remoteconfig.RemoteConfig

/**
 * The hosting fragment is cast inside each callback. Load more needs a WidgetLibraryListFragment
 * and both click handlers need a ThemeDetailWidgetFragment; a fragment of another type makes the
 * cast throw ClassCastException.
 */
class ConnectivityClickListener(
    val fragment : BaseFragment<*>,
) : OnItemChildClickListener, OnItemClickListener, OnLoadMoreListener {

    /**
     * Load more for the library list loads with true as the first argument and keeps the
     * fragment's current widgetSize.
     */
    override fun onLoadMore() {
        // The cast smart-casts fragment so that widgetViewModel and widgetSize can be read from
        // it.
        fragment as WidgetLibraryListFragment
        fragment.widgetViewModel.loadData(true, fragment.widgetSize)
    }

    override fun onItemClick(
        baseQuickAdapter : BaseQuickAdapter<*, *>,
        view: View,
        position : Int,
    ) {
        val item = baseQuickAdapter.data[position]

        // Rows whose item is not a WidgetInfo are ignored.
        if (item !is WidgetInfo) return

        fragment as ThemeDetailWidgetFragment
        val info = item

        // A selected row means a rewarded-ad request is already running. Any further tap, on this
        // row or another, is dropped until the callback writes -1.
        if (fragment.widgetAdapter.selectedPosition != -1) {
            return
        }

        // With unlockOnClick false, row taps do nothing; only onItemChildClick can start an
        // unlock.
        if (!fragment.unlockOnClick) {
            return
        }

        val isWidgetUnlocked =
            WidgetManager.isWidgetUnlocked(
                info
            )
        val isSubscribed =
            SubscribeManager.isSubscribed()
        // A widget that is already unlocked, or any widget for a subscriber, needs no ad, so the
        // tap ends here.
        if (isWidgetUnlocked ||
            isSubscribed
        ) {
            return
        }

        // Example: tapping row 3 sets selectedPosition to 3 and rebinds row 3 so its binding sees
        // the new value. ThemeDetailAdCallback later writes -1 and rebinds row 3 again.
        fragment.widgetAdapter
            .selectedPosition =
            position
        fragment.widgetAdapter
            .notifyItemChanged(
                position
            )

        val viewModel =
            fragment.widgetViewModel.value as WidgetViewModel
        val activity =
            fragment.activity
        val widgetName =
            info.widgetName

        val entryPoint = "theme_widgets"
        // The widget name goes into the bundle only when it is non-null; a null name gives an
        // empty bundle.
        val extraParams =
            Bundle().apply {
                if (widgetName != null) {
                    putString(
                        "widget_name",
                        widgetName
                    )
                }
            }

        if ("theme_detail" ==
            "theme_detail"
        ) {
            ThemeDetailReporter.reportThemeName("unlock_ad_click", entryPoint, extraParams)
        } else {
            AnalyticsLogger.logSourcedEvent(
                "unlock_ad",
                "click",
                extraParams,
                "widgets"
            )
        }

        // The ad is requested only from a BaseActivity host. Type 0 marks the request as coming
        // from a row tap.
        if (activity
                is BaseActivity<*>
        ) {
            AdManager
                .showUnlockRewardWithListener(
                    activity,
                    ThemeDetailAdCallback(
                        activity,
                        item,
                        fragment,
                        position,
                        0
                    )
                )
        }
    }

    /**
     * Checks run in this order: subscriber, unlocked or non-VIP widget, photo category, then the
     * theme's unlock type. Each of the first three ends in showWidgetDialog.
     */
    override fun onItemChildClick(
        adapter : BaseQuickAdapter<*, *>,
        view: View,
        position : Int,
    ) {
        val item = adapter.data[position]

        if (item !is WidgetInfo) return

        if (SubscribeManager.isSubscribed()) {
            (fragment as ThemeDetailWidgetFragment)
                .showWidgetDialog(item)
            return
        }

        fragment as ThemeDetailWidgetFragment
        if (WidgetManager.isWidgetUnlocked(item) || !item.isVip()) {
            fragment.showWidgetDialog(item)
            return
        }

        // Photo widgets open the dialog even when they are VIP and locked.
        if ("photo" == item.widgetCategory) {
            fragment.showWidgetDialog(item)
            return
        }
        // A null unlockType counts as ORIGINAL, which falls to the else branch below.
        val unlockType =
            (
                fragment.unlockViewModel
                    .value as
                    ThemeUnlockViewModel
            ).unlockType ?: ThemeUnlockType.ORIGINAL
        when (unlockType) {
            // IAP starts a theme purchase under the fragment's theme name. Nothing happens while
            // the fragment has no activity.
            ThemeUnlockType.IAP -> {
                fragment.activity
                    ?.let {
                        val viewModel =
                            fragment.unlockViewModel
                                .value as
                                ThemeUnlockViewModel
                        val themeName =
                            fragment
                                .theme
                                .themeName
                        viewModel.purchaseTheme(
                            it,
                            "theme_widgets",
                            themeName,
                        )
                    }
            }

            // SUBSCRIPTION opens VipActivity with the same entry point and theme name.
            ThemeUnlockType.SUBSCRIPTION -> {
                fragment.activity
                    ?.let {
                        com.lorvotec.shortcut.app.vip.VipActivity.start(
                            it,
                            "theme_widgets",
                            fragment
                                .theme
                                .themeName,
                        )
                    }
            }

            ThemeUnlockType.UNLOCK -> {
                fragment.showWidgetDialog(item)
            }

            else -> {
                // The rewarded-ad path runs only when theme_rwd_show reads exactly "1". "0" is
                // passed as the default, and any other value stops here.
                val enable =
                    RemoteConfig.getString(
                        "theme_rwd_show",
                        "0"
                    ) ==
                        "1"
                if (!enable) {
                    return
                }

                // This is the same one-request-at-a-time guard as in onItemClick, checked here
                // after the remote-config gate.
                if (fragment.widgetAdapter.selectedPosition !=
                    -1
                ) {
                    return
                }

                fragment.widgetAdapter
                    .selectedPosition =
                    position
                fragment.widgetAdapter
                    .notifyItemChanged(
                        position
                    )

                val viewModel =
                    fragment.widgetViewModel.value as WidgetViewModel
                val activity =
                    fragment.activity
                val widgetName =
                    item.widgetName

                val entryPoint =
                    "theme_widgets"
                val extraParams =
                    Bundle().apply {
                        if (widgetName != null) {
                            putString(
                                "widget_name",
                                widgetName
                            )
                        }
                    }

                if ("theme_detail" ==
                    "theme_detail"
                ) {
                    ThemeDetailReporter.reportThemeName("unlock_ad_click", entryPoint, extraParams)
                } else {
                    AnalyticsLogger.logSourcedEvent(
                        "unlock_ad",
                        "click",
                        extraParams,
                        "widgets"
                    )
                }

                if (activity
                        is BaseActivity<*>
                ) {
                    // Type 1 marks the request as coming from the child view.
                    AdManager
                        .showUnlockRewardWithListener(
                            activity,
                            ThemeDetailAdCallback(
                                activity,
                                item,
                                fragment,
                                position,
                                1
                            )
                        )
                }
            }
        }
    }
}
