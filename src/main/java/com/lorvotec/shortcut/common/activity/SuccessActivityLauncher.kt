/*
 * Builds the intents that open the two success screens and starts them for result, always with
 * request code 1122, so the caller sees the same code whichever screen ran. Widget launches carry
 * source, gotoMain, widget and size extras. startEditWidget and startThemeSuccessWithDefault only
 * forward to these, with a null default source.
 */
package com.lorvotec.shortcut.common.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.lorvotec.widget.model.WidgetInfo

object SuccessActivityLauncher {

    fun startLibrarySuccess(
        activity: Activity,
        widgetInfo: WidgetInfo,
        widgetType: Int,
        source: String?
    ) {
        activity.startActivityForResult(
            Intent(activity, LibrarySuccessActivity::class.java).apply {
                // A null or empty source becomes "widget"; for example, passing "" stores
                // "widget". The library screen always gets gotoMain set to false.
                putExtra("source", if (TextUtils.isEmpty(source)) "widget" else source)
                putExtra("gotoMain", false)
                putExtra("widget", widgetInfo)
                putExtra("size", widgetType)
            },
            1122
        )
    }

    fun startThemeSuccess(
        activity: Activity,
        widgetInfo: WidgetInfo,
        widgetType: Int,
        source: String?,
        gotoMain: Boolean
    ) {
        activity.startActivityForResult(
            Intent(activity, ThemeSuccessActivity::class.java).apply {
                putExtra("source", if (TextUtils.isEmpty(source)) "widget" else source)
                putExtra("gotoMain", gotoMain)
                putExtra("widget", widgetInfo)
                putExtra("size", widgetType)
            },
            1122
        )
    }

    fun startThemeSuccessFromFragment(
        activity: FragmentActivity,
        source: String,
        imgUrl: String?
    ) {
        activity.startActivityForResult(
            Intent(activity, ThemeSuccessActivity::class.java).apply {
                // Unlike the widget launches, source is stored as given, and no widget, size or
                // gotoMain extras are set. img_url is added only when it is non-null.
                putExtra("source", source)
                imgUrl?.let { putExtra("img_url", imgUrl) }
            },
            1122
        )
    }

    fun startEditWidget(
        activity: Activity,
        widgetInfo: WidgetInfo,
        widgetType: Int,
        source: String? = null
    ) {
        startLibrarySuccess(activity, widgetInfo, widgetType, source)
    }

    fun startThemeSuccessWithDefault(
        activity: Activity,
        widgetInfo: WidgetInfo,
        widgetType: Int,
        source: String? = null
    ) {
        // gotoMain is fixed to false here.
        startThemeSuccess(activity, widgetInfo, widgetType, source, false)
    }
}
