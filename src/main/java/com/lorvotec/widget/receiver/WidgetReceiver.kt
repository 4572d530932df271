/*
 * Receives the app's own widget actions and the system time, time zone and locale broadcasts, and
 * turns each into a widget update. A widget-add action bumps a stored counter, logs an event and
 * shows a toast. The weather action either returns cached weather or requests a fresh location
 * fix. Calendar, clock and system actions are forwarded to WidgetWorkHelper. ensureInitialized
 * must run before the branches because the weather path reads the lateinit repository it sets.
 */
package com.lorvotec.widget.receiver

import androidx.work.impl.model.app
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.work.impl.model.u
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.location.LocationServices
import com.lorvotec.shortcut.AppComponent2
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.LocationResultHandler
import com.lorvotec.widget.manager.NeverCancelledToken
import com.lorvotec.widget.manager.WeatherLocationRepository
import com.lorvotec.widget.manager.WidgetWorkHelper
import com.lorvotec.widget.model.WidgetInfo
import base.ActionFunction
import analytics.AnalyticsLogger
import entrypoints.AppEntryPoint
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager

class WidgetReceiver : BroadcastReceiver() {
    @Volatile
    var initialized = false
    val lock = Any()

    /**
     * Assigned only inside ensureInitialized; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var weatherRepository: WeatherLocationRepository

    fun ensureInitialized(context: Context, intent: Intent?) {
        if (!initialized) {
            synchronized(lock) {
                if (!initialized) {
                    // The component is cast to AppEntryPoint and then to AppComponent2, so it must
                    // implement both, or a ClassCastException ends onReceive.
                    val entryPoint = BroadcastReceiverComponentManager.generatedComponent(context) as AppEntryPoint
                    weatherRepository = (entryPoint as AppComponent2)
                        .weatherRepositoryProvider.get() as WeatherLocationRepository
                    initialized = true
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        ensureInitialized(context, intent)
        val action = intent.action

        when (action) {
            "android.lorvotec.widget.action.APPWIDGET_CREATE" -> {
                // Missing counts read as 0, so the first successful add stores 1.
                MmkvStore.putInt(
                    "widget_save_success",
                    MmkvStore.getInt("widget_save_success", 0) + 1
                )
                AnalyticsLogger.logItemEvent("widget_add", "click")
                try {
                    Toast.makeText(
                        app,
                        R.string.add_widget_success,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                }
            }

            "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE" -> {
                val repository = weatherRepository
                // onResult is the single sink for every outcome of this branch, cached or fresh,
                // so the widget receives weather on each path.
                val onResult = ActionFunction(7, context, intent)
                // An exception from checkUpdate, the location client or listener setup lands in
                // the catch, which also delivers the cached weather.
                try {
                    // 无需重新定位时直接返回缓存 (no new hour since the last weather update)
                    if (!repository.checkUpdate(false)) {
                        onResult.invoke(repository.getCachedWeather())
                        return
                    }
                    val fusedLocationProviderClient =
                        LocationServices.getFusedLocationProviderClient(app)
                    // 以低功耗精度获取当前位置
                    val currentLocation =
                        fusedLocationProviderClient.getCurrentLocation(104, NeverCancelledToken())
                    // The success path hands the location to LocationResultHandler together with
                    // the repository and onResult; the failure listener is built from the same two
                    // objects.
                    val successHandler = LocationResultHandler(0, repository, onResult)
                    currentLocation.addOnSuccessListener { successHandler(it) }
                        .addOnFailureListener(u(10, repository, onResult))
                } catch (e: Exception) {
                    onResult.invoke(repository.getCachedWeather())
                }
            }

            "android.lorvotec.widget.action.ACTION_CALENDER_UPDATE" -> {
                // The calendar category receives ACTION_TIME_CHANGED as its trigger rather than
                // this branch's own action string.
                WidgetWorkHelper.updateCategory(context, "calendar", Intent.ACTION_TIME_CHANGED)
            }

            /* 时钟和时间变化操作 */
            "android.lorvotec.widget.action.ACTION_TIME_TICK" -> {
                WidgetWorkHelper.updateCategory(
                    context,
                    "digital_clock",
                    "android.lorvotec.widget.action.ACTION_TIME_TICK"
                )
            }
            // 系统时间变化
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_LOCALE_CHANGED -> {
                // Each of the three system broadcasts redraws every widget, passing on the system
                // action that arrived.
                WidgetWorkHelper.updateAll(context, action)
            }

        }
    }

    companion object {
        @Volatile
        var widgetInfo: WidgetInfo? = null
    }

}
