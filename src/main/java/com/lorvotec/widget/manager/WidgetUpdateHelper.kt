/*
 * Keeps the app's home-screen widgets drawn from stored widget data and incoming broadcast
 * actions. updateWidget is the main entry: it picks the real widget id, handles deletion, attaches
 * pending data from WidgetReceiver.widgetInfo to a new widget, and for update actions calls
 * updateWidgets, which calls updateAppWidget once per id. updateAppWidget loads the WidgetInfo,
 * shows an empty layout when it has no category, drops broadcasts that do not concern its
 * category, and then finds or creates the helper for that id in WidgetHelperRegistry.helpers and
 * asks it to draw. Weather widgets with no cached weather may first request a low-power location.
 * updateWidgetByCategory redraws one widget only when its helper or stored category matches.
 */
package com.lorvotec.widget.manager

import androidx.work.impl.model.app
import androidx.work.impl.model.getEntryPoint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.RemoteViews
import androidx.work.impl.model.u
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.lorvotec.shortcut.app.splash.activity.SplashActivity
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.BaseWidgetHelper
import com.lorvotec.widget.widgethelper.BatteryHelper
import com.lorvotec.widget.widgethelper.CalendarWidgetProvider
import com.lorvotec.widget.widgethelper.ClockHelper
import com.lorvotec.widget.widgethelper.DailyQuoteHelper
import com.lorvotec.widget.widgethelper.DigitalClockHelper
import com.lorvotec.widget.widgethelper.EquipmentPanelHelper
import com.lorvotec.widget.widgethelper.GifWidgetHelper
import com.lorvotec.widget.widgethelper.PhotoWidgetHelper
import com.lorvotec.widget.widgethelper.WeatherHelper
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import entrypoint.WeatherEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

object WidgetUpdateHelper {

    // Each event is (WidgetSize ordinal, widget).
    val widgetUpdateFlow = MutableSharedFlow<Pair<Int, WidgetInfo>>()
    /**
     * A MutableSharedFlow built with defaults has no replay and no extra buffer, so emit suspends
     * until every current subscriber takes the pair, and a pair emitted while nobody collects is
     * lost; the same holds for the flow below.
     */
    val widgetRefreshFlow = MutableSharedFlow<Pair<Int, WidgetInfo>>()
    val widgetActionFlow = MutableSharedFlow<Pair<Int, WidgetInfo>>()

    /**
     * Changes the caller's object by writing the id into it, then stores it under that id and
     * size. Only "photo" widgets get recordFirstSeen. The last step calls cancelAlarm(context,
     * true) on the helper already registered for the id, if there is one, so the next draw starts
     * from the newly saved data.
     */
    fun saveWidget(data: WidgetInfo, widgetId: Int, widgetSize: Int, context: Context) {
        data.widgetId = widgetId
        if ("photo" == data.category) {
            WidgetManager.recordFirstSeen(data.widgetId)
        }
        WidgetManager.saveWidget(widgetId, data, widgetSize)
        WidgetHelperRegistry.helpers[widgetId]?.cancelAlarm(context, true)
    }

    /**
     * Tapping the widget container opens SplashActivity with the widget id, the size ordinal and
     * source "widget". The PendingIntent's request code is the widget id because PendingIntents
     * are matched without comparing extras. With one shared request code, FLAG_UPDATE_CURRENT
     * would make every widget open with the extras of whichever widget was bound last. A null view
     * binds nothing, and any failure is ignored.
     */
    fun bindClickIntent(context: Context, appWidgetId: Int, widgetSize: WidgetSize, view: RemoteViews?) {
        try {
            view?.let {
                val intent = Intent(context, SplashActivity::class.java)
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                intent.putExtra("widgetSize", widgetSize.ordinal)
                intent.putExtra("source", "widget")
                // CLEAR_TASK takes effect only together with NEW_TASK: the activity's existing
                // task is cleared, and the splash screen starts as the root of a fresh task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    appWidgetId,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                it.setOnClickPendingIntent(R.id.widgetContainer, pendingIntent)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Draws one widget. data, when given, is used in place of the stored WidgetInfo, and action is
     * the broadcast that triggered the draw, which may be null.
     */
    private fun updateAppWidget(
        context: Context,
        widgetSize: WidgetSize,
        widgetId: Int,
        appWidgetManager: AppWidgetManager,
        data: WidgetInfo?,
        action: String?
    ) {
        // INVALID_APPWIDGET_ID is 0, so a caller that passes the default id 0 gets no drawing
        // here.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

        // 获取当前的widget数据
        val widget = try {
            // A failed lookup is treated the same as having no stored widget, which leads to the
            // empty layout below.
            data ?: WidgetManager.getWidgetInfo(widgetId, widgetSize.ordinal)
        } catch (_: Exception) {
            null
        }
        // 新加的widget没有设置数据的，先把最基本的id存进去，数据信息先为空
        if (null != widget && widget.widgetId == 0) {
            widget.widgetId = widgetId
            WidgetManager.saveWidget(widgetId, widget, widgetSize.ordinal)
        }

        // A widget with no data or a blank category gets the empty layout for its size. Tapping it
        // opens SplashActivity through bindClickIntent. Because the when covers every WidgetSize,
        // adding a new size means adding a layout branch here.
        if (null == widget || TextUtils.isEmpty(widget.category)) {
            val view = when (widgetSize) {
                WidgetSize.SMALL -> {
                    RemoteViews(context.packageName, R.layout.widget_layout_small_empty)
                }

                WidgetSize.MEDIUM -> {
                    RemoteViews(context.packageName, R.layout.widget_layout_medium_empty)
                }

                WidgetSize.LARGE -> {
                    RemoteViews(context.packageName, R.layout.widget_layout_large_empty)
                }
            }
            bindClickIntent(context, widgetId, widgetSize, view)
            try {
                // The system call can throw, for example after the widget has been removed. The
                // exception is dropped, so the caller's loop carries on with the next id.
                appWidgetManager.updateAppWidget(widgetId, view)
            } catch (_: Exception) {
            }
        } else {
            // 与当前widget类型无关的广播不刷新
            if ((("android.net.wifi.WIFI_STATE_CHANGED" == action || "android.lorvotec.widget.action.BRIGHTNESS_CHANGE" == action || "android.bluetooth.adapter.action.STATE_CHANGED" == action) && !TextUtils.equals(
                    "equipment_panel", widget.category
                )) || (TextUtils.equals(
                    "android.intent.action.BATTERY_CHANGED",
                    action
                ) && !TextUtils.equals(
                    "equipment_panel", widget.category
                ) && !TextUtils.equals(
                    "battery", widget.category
                )) || ((TextUtils.equals(
                    "android.lorvotec.widget.action.ACTION_TIME_TICK", action
                ) || TextUtils.equals(
                    "android.intent.action.USER_PRESENT", action
                )) && !TextUtils.equals("digital_clock", widget.category)) || ((TextUtils.equals("android.intent.action.TIME_SET", action) || TextUtils.equals(
                    "android.intent.action.TIMEZONE_CHANGED", action
                )) && !TextUtils.equals("digital_clock", widget.category) && !TextUtils.equals(
                    "calendar", widget.category
                ) && !TextUtils.equals(
                    "weather", widget.category
                ))
            ) {
                // Skips redrawing when the action does not concern this category. For example,
                // BATTERY_CHANGED reaches only equipment_panel and battery; WIFI,
                // BRIGHTNESS_CHANGE and Bluetooth changes reach only equipment_panel;
                // ACTION_TIME_TICK and USER_PRESENT reach only digital_clock; TIME_SET and
                // TIMEZONE_CHANGED reach digital_clock, calendar and weather. Any other action,
                // including null, passes for every category.
                return
            }

            var widgetHelper: BaseWidgetHelper? = null
            // forceUpdate is true only when this call had to create the helper, and it is passed
            // on to updateWidget.
            var forceUpdate = false
            // Each known category reuses any helper already registered for the id, whatever its
            // type. It creates and registers the matching helper only when none exists, so each
            // widget id keeps one helper across calls until the registry entry is replaced.
            when (widget.category) {
                "battery" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = BatteryHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "digital_clock" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = DigitalClockHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "calendar" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = CalendarWidgetProvider()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "daily_quote" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = DailyQuoteHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "clock" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = ClockHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "equipment_panel" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = EquipmentPanelHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "gif" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = GifWidgetHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "photo" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        widgetHelper = PhotoWidgetHelper()
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                "weather" -> {
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                    if (widgetHelper == null) {
                        // The weather helper gets the locationRepository from the
                        // WeatherEntryPoint that getEntryPoint resolves on app.
                        val locationRepository = getEntryPoint(
                            app,
                            WeatherEntryPoint::class.java
                        ).locationRepository()
                        widgetHelper = WeatherHelper(locationRepository)
                        WidgetHelperRegistry.helpers[widgetId] = widgetHelper
                        forceUpdate = true
                    }
                }

                else -> {
                    // 已有的helper不论类型都继续使用
                    widgetHelper = WidgetHelperRegistry.helpers[widgetId]
                }
            }

            // If the repository already holds cached weather, the widget is drawn at once. If not,
            // r bundles the arguments for a later draw. When checkUpdate(false) is true, a
            // low-power current-location request is made: success goes to LocationResultHandler(0,
            // repository, r) and failure goes to u(10, repository, r). Otherwise r is invoked
            // directly.
            if (widgetHelper is WeatherHelper) {
                try {
                    val repository =
                        getEntryPoint(
                            app,
                            WeatherEntryPoint::class.java
                        )
                            .locationRepository()
                    // Any exception thrown while drawing the weather widget is caught and ignored.
                    if (repository.cachedWeather != null) {
                        try {
                            widgetHelper.updateWidget(
                                context,
                                widget,
                                widgetId,
                                widgetSize,
                                appWidgetManager,
                                forceUpdate,
                                action
                            )
                        } catch (_: Exception) {
                        }
                    } else {
                        // r is built from this object, the helper and the same arguments
                        // updateWidget takes, so it can be invoked later from the location
                        // callbacks with a weather value.
                        val r = WidgetUpdateCallback(
                            this,
                            widgetHelper,
                            context,
                            widget,
                            widgetId,
                            widgetSize,
                            appWidgetManager,
                            forceUpdate,
                            action,
                        )
                        try {
                            if (repository.checkUpdate(false)) {
                                val locationProvider: FusedLocationProviderClient =
                                    LocationServices.getFusedLocationProviderClient(
                                        app
                                    )
                                // The request runs asynchronously. This method returns before
                                // either listener is called.
                                locationProvider
                                    .getCurrentLocation(
                                        Priority.PRIORITY_LOW_POWER,
                                        object : CancellationToken() {
                                            // This token never reports cancellation, and it hands
                                            // back a fresh, unrelated token from
                                            // onCanceledRequested, so a listener registered on it
                                            // is never triggered and the location request is never
                                            // cancelled from here.
                                            override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken =
                                                CancellationTokenSource().token

                                            override fun isCancellationRequested(): Boolean = false
                                        },
                                    )
                                    .addOnSuccessListener(LocationResultHandler(0, repository, r)::invoke)
                                    .addOnFailureListener(u(10, repository, r))
                            } else {
                                // cachedWeather was null at the check above, so r receives null
                                // here unless the repository filled it in the meantime.
                                r.invoke(repository.cachedWeather)
                            }
                        } catch (_: Exception) {
                            // Fall back to the cached weather on failure.
                            r.invoke(repository.cachedWeather)
                        }
                    }
                } catch (_: Throwable) {
                }
            } else if (widgetHelper != null) {
                // Non-weather helpers draw directly. An unknown category with no registered helper
                // leaves widgetHelper null, and then nothing is drawn.
                try {
                    widgetHelper.updateWidget(
                        context,
                        widget,
                        widgetId,
                        widgetSize,
                        appWidgetManager,
                        forceUpdate,
                        action
                    )
                } catch (_: Exception) {
                }
            }
        }
    }


    // 定义一个方法来更新所有 widget
    fun updateWidgets(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray?,
        widgetSize: Int = WidgetSize.SMALL.ordinal,
        widgetId: Int = 0,
        action: String?,
        data: WidgetInfo? = null,
    ) {
        // Maps the ordinal to the enum entry. An ordinal outside the entry range throws, and the
        // caller does not catch it here.
        val widgetSize1 = WidgetSize.entries.toTypedArray()[widgetSize]
        // A nonzero widgetId takes priority, and appWidgetIds is then ignored. With widgetId 0,
        // each id in the array is drawn with the same data, and a null array draws nothing.
        if (widgetId != 0) {
            updateAppWidget(context, widgetSize1, widgetId, appWidgetManager, data, action)
            return
        }

        appWidgetIds?.let {
            for (appWidgetId in appWidgetIds) {
                updateAppWidget(context, widgetSize1, appWidgetId, appWidgetManager, data, action)
            }
        }
    }

    /**
     * action decides what happens here, and realAction is passed on to the helpers as the
     * triggering broadcast. Any exception is caught and printed, so callers never see a failure.
     */
    fun updateWidget(
        context: Context,
        action: String?,
        realAction: String?,
        widgetSize: WidgetSize,
        widgetId: Int,
        appWidgetIds: IntArray?,
    ) {
        try {
            val appWidgetManager =
                AppWidgetManager.getInstance(context)
            // The all-update action redraws every id in appWidgetIds from stored data, because no
            // data is passed. It skips the deletion and new-data handling below.
            if (TextUtils.equals("android.lorvotec.widget.action.ACTION_APPWIDGET_ALL_UPDATE", action)) {
                updateWidgets(
                    context,
                    appWidgetManager,
                    appWidgetIds,
                    widgetSize.ordinal,
                    0,
                    realAction
                )
            } else {
                var widgetId1 = widgetId
                // 设置下真正的widgetId
                if ((widgetId == -1 || widgetId == 0) && appWidgetIds != null && appWidgetIds.isNotEmpty()) {
                    widgetId1 = appWidgetIds[appWidgetIds.size - 1]
                }
                // 获取当前的widget数据
                var widget: WidgetInfo? = try {
                    WidgetManager.getWidgetInfo(widgetId1, widgetSize.ordinal)
                } catch (_: Exception) {
                    null
                }
                // On deletion, the id is handed to refreshWidget. When stored data exists,
                // emitResetWidgetId runs on Dispatchers.IO with its errors dropped. The method
                // then returns without drawing anything.
                if ((TextUtils.equals(
                        AppWidgetManager.ACTION_APPWIDGET_DELETED,
                        action
                    ) || TextUtils.equals(
                        AppWidgetManager.ACTION_APPWIDGET_DELETED,
                        realAction
                    )) && widgetId1 != AppWidgetManager.INVALID_APPWIDGET_ID
                ) {
                    WidgetManager.refreshWidget(widgetId1, context, widgetSize)
                    if (null != widget) {
                        AppScope.launch(Dispatchers.IO) {
                            try {
                                emitResetWidgetId(widget!!, widgetSize)
                            } catch (_: Exception) {
                            }
                        }
                    }
                    return
                }
                // Stored data whose own id differs from widgetId1 is saved again under widgetId1.
                // saveWidget also writes the id into the object and cancels the helper's alarm.
                if (null != widget && widgetId1 != 0 && widget!!.widgetId != widgetId1) {
                    saveWidget(
                        widget!!,
                        widgetId1,
                        widgetSize.ordinal,
                        context
                    )
                }
                var data = widget
                // With nothing stored, the data waiting in WidgetReceiver.widgetInfo is taken for
                // this widget and saved. It is cleared so that only one widget receives it, and
                // then emitted on widgetUpdateFlow through emitWidgetUpdate in AppScope.
                if (widget == null) {
                    val widgetData = WidgetReceiver.widgetInfo
                    if (widgetData != null && widgetId1 != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        data = widgetData
                        saveWidget(
                            widgetData,
                            widgetId1,
                            widgetSize.ordinal,
                            context
                        )
                        WidgetReceiver.widgetInfo = null
                        val finalWidgetSize2 = widgetSize
                        AppScope.launch {
                            emitWidgetUpdate(
                                finalWidgetSize2.ordinal,
                                widgetData
                            )
                        }
                    }
                }
                // Only the system update action and the app's own update action lead to a draw.
                // Other actions stop after the id and data handling above.
                if (TextUtils.equals(
                        AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                        action
                    ) || TextUtils.equals("android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE", action)
                ) {
                    if (widgetId1 != AppWidgetManager.INVALID_APPWIDGET_ID) {
                        updateWidgets(
                            context,
                            appWidgetManager,
                            null,
                            widgetSize.ordinal,
                            widgetId1,
                            realAction,
                            data
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Redraws the widget only when its helper's type matches the category. For example, "battery"
     * with a BatteryHelper redraws it, while "battery" with a DigitalClockHelper does nothing.
     * daily_quote, clock, gif and photo have no branch, so for those a redraw can come only from
     * the null-helper check below.
     */
    fun updateWidgetByCategory(
        category: String,
        widgetId: Int,
        helper: BaseWidgetHelper?,
        widgetSize: WidgetSize,
        realAction: String?
    ) {
        when (category) {
            "battery" -> {
                if (helper is BatteryHelper) {
                    updateWidgetById(widgetId, widgetSize, realAction)
                }
            }

            "digital_clock" -> {
                if (helper is DigitalClockHelper) {
                    updateWidgetById(widgetId, widgetSize, realAction)
                }
            }

            "calendar" -> {
                if (helper is CalendarWidgetProvider) {
                    updateWidgetById(widgetId, widgetSize, realAction)
                }
            }

            "equipment_panel" -> {
                if (helper is EquipmentPanelHelper) {
                    updateWidgetById(widgetId, widgetSize, realAction)
                }
            }

            "weather" -> {
                if (helper is WeatherHelper) {
                    updateWidgetById(widgetId, widgetSize, realAction)
                }
            }
        }
        // Without a helper, the stored category decides. A failed or empty lookup gives a null
        // category, which never equals the requested one.
        if (helper == null) {
            var data: WidgetInfo? = null
            try {
                data = WidgetManager.getWidgetInfo(widgetId, widgetSize.ordinal)
            } catch (_: Exception) {
            }
            if (category == data?.category) {
                updateWidgetById(widgetId, widgetSize, realAction)
            }
        }
    }

    /**
     * Uses app as the context and the app's own update action with no id array, so updateWidget
     * goes straight to the single-id draw for widgetId.
     */
    private fun updateWidgetById(widgetId: Int, widgetSize: WidgetSize, realAction: String?) {
        updateWidget(
            app,
            "android.lorvotec.widget.action.ACTION_APPWIDGET_UPDATE", realAction, widgetSize, widgetId, null
        )
    }
}
