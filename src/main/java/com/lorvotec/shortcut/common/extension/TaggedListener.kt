/*
 * One object implements several callback interfaces (list item clicks, child clicks, task
 * completion and SDK initialization) and reads the untyped target differently in each. Whoever
 * builds it must pass a target of the type the triggered callback casts to, or a
 * ClassCastException follows. Item clicks branch on kind: 0 forwards to a get-more click handler
 * behind a guard, while 8, 14 and every other value log analytics for the tapped section, pass the
 * position to the popup's tab selector and dismiss the popup. Completion drops updated remote
 * config keys from caches and notifies listeners, and initialization creates the event logger.
 */
package com.lorvotec.shortcut.common.extension

import android.os.Bundle
import android.view.View
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import business.bean.ControlCenterSection
import business.fragment.ControlCenterCallback
import business.main.GetMoreAdapterClickListener
import business.mine.ControlCenterClickListener
import category.CategoryPopup
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.icons.fragment.FragmentClickFunction
import com.lorvotec.shortcut.app.icons.model.IconSection
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.model.SectionItem
import com.lorvotec.widget.fragment.WidgetFragmentAction
import com.lorvotec.widget.model.WidgetSection
import remoteconfig.RemoteConfig
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Shared callback object; [kind] selects which behaviour applies to the wrapped [target].
 */
class TaggedListener(
    val target: Any,
    val kind: Int,
) : OnItemClickListener, OnItemChildClickListener, OnCompleteListener<Any>, FacebookSdk.InitializeCallback {
    /**
     * Ignores kind, so the target must be a ControlCenterClickListener whenever child clicks are
     * wired to this object.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        // With no attached recycler view, the click is dropped silently.
        val viewEvent = adapter.recyclerViewOrNull
        if (viewEvent != null) {
            // The tag is written before the check runs, so it stays set even when the check
            // returns false and the click is not forwarded.
            viewEvent.setTag(R.id.triggerDelayKey, 500L)
            if (com.tiktok.appevents.a_2.h(viewEvent)) {
                (target as ControlCenterClickListener).invoke(adapter, view, i)
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        val listener: Any = target
        when (kind) {
            0 -> {
                val viewEvent = adapter.recyclerViewOrNull
                if (viewEvent != null) {
                    viewEvent.setTag(R.id.triggerDelayKey, 500L)
                    if (com.tiktok.appevents.a_2.h(viewEvent)) {
                        (listener as GetMoreAdapterClickListener).invoke(adapter, view, i)
                    }
                }
                return
            }

            // Kind 8 expects a CategoryPopup target whose selectTab is a WidgetFragmentAction.
            8 -> {
                val item = adapter.getItem(i)
                // Analytics fire only for WidgetSection items, but tab selection and dismissal
                // still happen for any other item or a null one. A title of "Clock" yields the tab
                // value "widget_page_Clock".
                if (item is WidgetSection) {
                    val bundle = Bundle()
                    bundle.putString("name", (item as SectionItem).title)
                    AnalyticsLogger.logSourcedEvent("widget_tab", "click", bundle, "panel")
                    val bundle2 = Bundle()
                    bundle2.putString("tab", "widget_page_" + (item as SectionItem).title)
                    bundle2.putString("page_name", "widget")
                    AnalyticsLogger.logLayoutEvent("list_page", "show", bundle2)
                }
                val categoryPopup3 = listener as CategoryPopup
                (categoryPopup3.selectTab as WidgetFragmentAction).invoke(i)

                // Anything thrown by dismiss is swallowed, so the tab already selected stays
                // selected and the click completes normally.
                try {
                    categoryPopup3.dismiss(true)
                } catch (e: Throwable) {
                }
                return
            }

            // Kind 14 mirrors kind 8 but needs selectTab to be a ControlCenterCallback and logs
            // under controlcenter names.
            14 -> {
                val item = adapter.getItem(i)
                if (item is ControlCenterSection) {
                    val bundle3 = Bundle()
                    bundle3.putString("name", (item as SectionItem).title)
                    AnalyticsLogger.logSourcedEvent(
                        "control_center_tab",
                        "click",
                        bundle3,
                        "panel"
                    )
                    val bundle4 = Bundle()
                    bundle4.putString(
                        "tab",
                        "controlcenter_page_" + (item as SectionItem).title
                    )
                    bundle4.putString("page_name", "controlcenter")
                    AnalyticsLogger.logLayoutEvent("list_page", "show", bundle4)
                }
                val categoryPopup4 = listener as CategoryPopup
                (categoryPopup4.selectTab as ControlCenterCallback).invoke(i)
                try {
                    categoryPopup4.dismiss(true)
                } catch (e: Throwable) {
                }
                return
            }

            else -> {
                // Every kind other than 0, 8 and 14 lands here, and only a click event is logged,
                // with no list_page show event.
                val item = adapter.getItem(i)
                if (item is IconSection) {
                    val bundle5 = Bundle()
                    bundle5.putString("name", (item as SectionItem).title)
                    AnalyticsLogger.logSourcedEvent("icon_tab", "click", bundle5, "panel")
                }
                val categoryPopup2 = listener as CategoryPopup
                (categoryPopup2.selectTab as FragmentClickFunction).invoke(i)
                try {
                    categoryPopup2.dismiss(true)
                } catch (e: Throwable) {
                }
                return
            }
        }
    }

    /**
     * The task result is not read; only the updated keys carried by the ConfigUpdate target are
     * used.
     */
    override fun onComplete(task: Task<Any>) {
        (target as ConfigUpdate).getUpdatedKeys().forEach { key ->
            RemoteConfig.keys.remove(key)
            RemoteConfig.categoryKeys.remove(key)
            // This call sits inside the per-key loop, so with three updated keys each listener
            // receives onUpdate three times, once after each key's removal.
            RemoteConfig.listeners.forEach { it.onUpdate(target as ConfigUpdate) }
            // Ad slots are refreshed only when the slots config key is among the updated keys.
            if (AdManager.slotsConfigKey == key) {
                AdManager.updateOnlineSlots()
            }
        }
    }

    override fun onInitialized() {
        // The target must be the ShortCutApplication, which serves as the context for the new
        // logger.
        AnalyticsHolder.appEventsLogger = AppEventsLogger.newLogger(target as ShortCutApplication)
    }
}
