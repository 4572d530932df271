/*
 * Handles clicks in the widget detail dialog in one of two modes, fixed by the constructor used.
 * In unlock mode it logs the click and swaps the unlock title for a progress bar. When the dialog
 * has an unlockCallback and the activity is a BaseActivity, it starts a rewarded ad whose
 * WidgetAdCallback reports back to the supplied AdUnlockListener. In add mode it checks
 * exact-alarm permission, then sends photo widgets to z_2.d0 with a fresh id, weather widgets
 * through a location-permission check to dialog.requestLocation, and every other category to
 * dialog.addWidget.
 */
package com.lorvotec.widget.dialog

import androidx.work.impl.model.app
import androidx.work.impl.model.canScheduleExactAlarms
import androidx.work.impl.model.hasFineLocationPermission
import androidx.work.impl.model.requestExactAlarmPermission
import androidx.work.impl.model.showRationaleDialog
import androidx.work.impl.model.showRationaleDialogWithClick
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ProgressLayoutBinding
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.d_2
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import helpers.z_2

/**
 * mode 1 means the unlock button and any other value means adding the widget; fragment holds the
 * AdUnlockListener in mode 1 and the host Fragment otherwise, and onClick casts it to match.
 */
class WidgetClickListener private constructor(
    val mode: Int,
    val dialog: WidgetDetailDialog,
    val activity: FragmentActivity,
    val source: String,
    val widgetInfo: WidgetInfo,
    val fragment: Any?
) : View.OnClickListener {
    /**
     * Click listener for the ad unlock button.
     */
    constructor(
        dialog: WidgetDetailDialog,
        activity: FragmentActivity,
        source: String,
        widgetInfo: WidgetInfo,
        listener: AdUnlockListener?
    ) : this(1, dialog, activity, source, widgetInfo, listener)

    /**
     * Click listener for adding the widget.
     */
    constructor(
        dialog: WidgetDetailDialog,
        widgetInfo: WidgetInfo,
        activity: FragmentActivity,
        source: String,
        fragment: Fragment?
    ) : this(0, dialog, activity, source, widgetInfo, fragment)

    override fun onClick(v: View?) {
        when (mode) {
            1 -> {
                AnalyticsLogger.logSimpleEvent("wid_choice_clickadbtn")
                dialog.viewHolder?.layoutUnlock?.tvTitle?.isVisible = false
                dialog.viewHolder?.layoutUnlock?.progressBar?.isVisible = true
                // Without an unlockCallback the click only logs and shows the progress bar; no
                // report is sent and no ad is requested.
                if (dialog.unlockCallback != null) {
                    val widgetName = widgetInfo.widgetName
                    val bundle = Bundle()
                    if (widgetName != null) {
                        bundle.putString("widget_name", widgetName)
                    }
                    // Only the source theme_detail reports through ThemeDetailReporter; every
                    // other source is logged as a sourced unlock_ad click.
                    if ("theme_detail" == source) {
                        ThemeDetailReporter.reportThemeName("unlock_ad_click", "theme_widgets", bundle)
                    } else {
                        AnalyticsLogger.logSourcedEvent("unlock_ad", "click", bundle, "widgets")
                    }
                    // The ad is requested only from a BaseActivity; fragment, the listener given
                    // to the first constructor, is cast to AdUnlockListener for the callback.
                    if (activity is BaseActivity<*>) {
                        AdManager.showUnlockRewardWithListener(
                            activity,
                            WidgetAdCallback(activity, dialog, activity, fragment as AdUnlockListener)
                        )
                    }
                }
            }
            else -> {
                val wInfo = widgetInfo
                val viewHolder = dialog.viewHolder
                // A visible pbSecondary makes the click do nothing, so repeated taps in that state
                // start nothing new.
                if (viewHolder != null && viewHolder.layoutUnlock?.pbSecondary?.isVisible == true) {
                    return
                }
                val widgetCategory = wInfo.widgetCategory
                // If canScheduleExactAlarms returns false, this click only calls requestExactAlarmPermission and stops.
                if (!canScheduleExactAlarms(activity)) {
                    requestExactAlarmPermission(activity)
                    return
                }
                if ("photo" == widgetCategory) {
                    // The copy is given one newly generated id as both its key and its id before
                    // being handed on.
                    val widget = wInfo.copy()
                    val id = WidgetManager.generatePhotoId()
                    widget.key = id
                    widget.id = id
                    val currentHolder = dialog.viewHolder
                    // The page currently shown in the dialog's viewPager is passed along, or 0
                    // when the dialog has no viewHolder.
                    val selectedPosition =
                        if (currentHolder != null) currentHolder.viewPager.currentItem else 0
                    z_2.d0(activity, widget, selectedPosition, source)
                    dialog.resetState()
                } else if ("weather" == widgetCategory) {
                    val hasLocationPermission = hasFineLocationPermission(activity)
                    // Without fine location permission the click only asks for it: through a
                    // rationale dialog on Android 10 (Q) and later, or below that through the
                    // direct request or the d_2.x0 path.
                    if (!hasLocationPermission) {
                        // In add mode fragment is the Fragment from the second constructor,
                        // possibly null, and it decides who issues the request.
                        val hostFragment = this.fragment as Fragment?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            app.isResumed = true
                            val message =
                                activity.getString(R.string.weather_location_permissions_q)
                            showRationaleDialogWithClick(
                                activity, message,
                                {
                                    // Asks for the foreground location under 1111; the dialog's
                                    // onRequestPermissionsResult then asks for the background one.
                                    val permissions = arrayOf(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    )
                                    if (hostFragment == null) {
                                        activity.requestPermissions(permissions, 1111)
                                    } else {
                                        hostFragment.requestPermissions(permissions, 1111)
                                    }
                                }
                            )
                        } else {
                            val message =
                                activity.getString(R.string.weather_location_permissions)
                            val permissions = arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                            // Without a host fragment, the activity asks directly with request
                            // code 1111, or shows showRationaleDialog when a rationale is due.
                            if (hostFragment == null) {
                                // The rationale check looks at ACCESS_FINE_LOCATION only, although
                                // both location permissions are requested.
                                if (activity.shouldShowRequestPermissionRationale(permissions[0])) {
                                    showRationaleDialog(activity, message)
                                } else {
                                    activity.requestPermissions(permissions, 1111)
                                }
                            } else {
                                d_2.x0(hostFragment, message, permissions)
                            }
                        }
                    }
                    // The location is requested only when permission was already held at click
                    // time; a click that had to ask ends here.
                    if (hasLocationPermission) {
                        dialog.requestLocation(activity, wInfo, source)
                    }
                } else {
                    // Any other category, including a null one, is added directly.
                    dialog.addWidget(activity, wInfo, source)
                }
            }
        }
    }
}
