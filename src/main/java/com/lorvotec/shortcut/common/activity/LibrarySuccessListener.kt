/*
 * Handles billing, click and load-more callbacks for LibrarySuccessActivity and routes each one to
 * the activity's view model, flags or navigation. Billing setup and load-more both call
 * resultViewModel.loadData(true). Child clicks branch by view id. A theme image opens a preview in
 * one of several ways, depending on subscription and a remote-config test. The more button runs
 * findMore. The four widget slots open the widget detail dialog, either directly or after a popup
 * whose show listener is WidgetDialogShowListener.
 */
package com.lorvotec.shortcut.common.activity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryPreviewFragment
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetGroup
import analytics.AnalyticsLogger
import app.util.AppHelper
import app.ui.ItemClickListener
import app.ui.PopupBuilder
import listener.BillingListener
import listener.LoadMoreCallback
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import kotlinx.coroutines.launch

/**
 * Holds no state of its own; every callback reads or writes fields on the activity it wraps.
 */
class LibrarySuccessListener(val activity: LibrarySuccessActivity) : BillingListener,
    ItemClickListener, LoadMoreCallback {
    override fun onBillingSetup() {
        activity.resultViewModel.loadData(true)
    }

    /**
     * Only sets needsAdReload; nothing here reloads an ad itself.
     */
    fun markReturned() {
        activity.needsAdReload = true
    }

    /** The ad container's click callback. */
    override fun onItemClick() = markReturned()

    /** The list's load-more callback. */
    override fun onRefresh() = onBillingSetup()

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.ivTheme -> {
                val data = adapter.data[position]
                // While the dialog held by AppHelper is showing, the click is ignored before any
                // event is logged.
                if (AppHelper.dialog?.isShowing == true) {
                    return
                }

                val bundle = Bundle()
                bundle.putString("source", activity.source)
                AnalyticsLogger.logEvent("minetab_themeclick", bundle)

                // minetab_themeclick is logged before this check, so clicks on items that are not
                // a Theme are still counted but go no further.
                val themeBean = data as? Theme ?: return
                var itemBundle = Bundle()
                itemBundle.putString("name", themeBean.themeName)
                AnalyticsLogger.logLayoutEvent("theme", "click", itemBundle)

                // Subscribers skip the interstitial and the unlock test. A fresh bundle logs the
                // display event, the preview starts in a coroutine, and openThemeDetail is called
                // as soon as launch returns.
                if (SubscribeManager.isSubscribed()) {
                    itemBundle = Bundle()
                    itemBundle.putString("name", themeBean.themeName)
                    AnalyticsLogger.logLayoutEvent("theme", "display", itemBundle)
                    activity.lifecycleScope.launch {
                        activity.startPreviewActivity(themeBean)
                    }
                    ThemeDetailReporter.openThemeDetail(activity)
                    return
                }

                // Non-subscribers first pass through the interstitial call. The unlock test value
                // then picks the flow: "1", "2" and "3" each run their themeClick step in a
                // coroutine and open their own pre-screen right after launching it. Any other
                // value falls through to the preview dialog below.
                RemoteConfigs.showInterAd(activity, "theme_pic_click")
                when (RemoteConfigs.getUnlockProcessTest()) {
                    "1" -> {
                        activity.lifecycleScope.launch {
                            activity.themeClickOne(themeBean)
                        }
                        activity.startActivity(Intent(activity, SuperPreActivityOne::class.java))
                        return
                    }

                    "2" -> {
                        activity.lifecycleScope.launch {
                            activity.themeClickTwo(themeBean)
                        }
                        activity.startActivity(Intent(activity, SuperPreActivityTwo::class.java))
                        return
                    }

                    "3" -> {
                        activity.lifecycleScope.launch {
                            activity.themeClickThree(themeBean)
                        }
                        com.lorvotec.shortcut.app.themes.activity.SuperPreActivityThree.start(activity)
                        return
                    }
                }

                // The fallback for any other test value passes the theme as a Parcelable with
                // source "library", logs the show event, and shows the fragment under this tag.
                val tag = "theme_preview_dialog"
                val fragmentManager = activity.supportFragmentManager
                // data already passed the as? Theme check above, so this cast cannot fail here.
                val theme = data as Theme
                ThemeLibraryPreviewFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("theme", theme)
                        putString("source", "library")
                    }
                }.also { fragment ->
                    val previewBundle = Bundle()
                    previewBundle.putString("name", theme.themeName)
                    AnalyticsLogger.logLayoutEvent("theme_previewpop", "show", previewBundle)
                    fragment.show(fragmentManager, tag)
                }
            }

            R.id.flMore -> {
                // The logged source is fixed to "setupsuccessful" rather than the activity's
                // source.
                val bundle = bundleOf("source" to "setupsuccessful")
                AnalyticsLogger.logEvent("mine_findmore_click", bundle)
                activity.lifecycleScope.launch {
                    activity.findMore(activity)
                }
            }

            R.id.ivWidget1, R.id.ivWidget2, R.id.ivWidget3, R.id.ivWidget4 -> {
                // Any exception from getItem is treated as no item. An item that is not a
                // WidgetGroup then ends the click.
                val item = try {
                    adapter.getItem(position)
                } catch (e: Exception) {
                    null
                }
                val widgetGroup = item as? WidgetGroup ?: return
                // Maps ivWidget1 through ivWidget4 to slots 0 to 3. getOrNull yields null when the
                // group has fewer widgets, for example tapping ivWidget3 on a two-widget list.
                val widgetInfo = widgetGroup.widgetList?.getOrNull(
                    if (view.id == R.id.ivWidget1) 0
                    else if (view.id == R.id.ivWidget2) 1
                    else if (view.id == R.id.ivWidget3) 2
                    else if (view.id == R.id.ivWidget4) 3
                    else -1
                )
                // The event source is "wall" only for wall screens; every other activity source is
                // reported as "widget".
                var source = "widget"
                if ("wall" == activity.source) {
                    source = "wall"
                }
                val bundle = Bundle()
                bundle.putString("source", source)
                bundle.putString("rs_name", widgetInfo?.widgetName)
                // The click is logged even when the slot holds no widget, in which case rs_name is
                // null.
                AnalyticsLogger.logEvent("minetab_widgetclick", bundle)

                if (widgetInfo == null) {
                    return
                }
                val widgetDetailDialog = activity.widgetDetailDialog
                if (com.google.android.play.core.appupdate.c_2.N() || widgetDetailDialog.isDialogShowing) {
                    return
                }

                // In this branch a non-cancelable popup sized to the full screen width and height
                // is built and shown. WidgetDialogShowListener is attached as its show listener,
                // with the widget and the detail dialog. Otherwise the detail dialog opens
                // directly with source "library".
                if (com.google.android.play.core.appupdate.c_2.M()) {
                    if (com.google.android.play.core.appupdate.c_2.N()) {
                        return
                    }

                    val dialogBinding =
                        com.google.common.reflect.g.e(LayoutInflater.from(activity))
                    val dialog = PopupBuilder(activity).apply {
                        contentView = dialogBinding.a as ConstraintLayout
                        isFullscreen = false
                        cancelable = false
                        styleRes = R.style.Dialog
                        width = SystemUtils.screenWidth
                        height = SystemUtils.getScreenHeight()
                    }.create()
                    // The loading dialog is kept in a shared holder so it can be dismissed elsewhere
                    com.google.android.play.core.appupdate.c_2.c = dialog
                    dialog.setOnShowListener(WidgetDialogShowListener(activity, activity, widgetInfo, widgetDetailDialog))
                    com.google.android.play.core.appupdate.c_2.c?.show()
                } else {
                    // The widget is stored on the activity before show. The dialog gets its view
                    // model from widgetDialogViewModelDelegate.
                    activity.pendingWidget = widgetInfo
                    widgetDetailDialog.show(
                        activity,
                        widgetInfo,
                        "library",
                        null,
                        activity.widgetDialogViewModelDelegate.value
                    )
                }
            }
        }
    }

}
