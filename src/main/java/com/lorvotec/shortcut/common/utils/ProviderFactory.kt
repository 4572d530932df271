/*
 * Builds the values that other code wraps in Kotlin lazy delegates, as MmkvStore does with ids 0
 * and 1: the numeric id picks one branch of invoke, which creates or fetches that value. The
 * result is typed Any?, so each caller casts it back to the type its id produces, and an id paired
 * with the wrong cast fails only at that cast. Under lazy, each value is computed once, on first
 * read, and then kept. The branches cover storage, JSON parsing, list adapters, widget library
 * pages, caches, weekday labels, control-center state, a weather API client and screen-size
 * metrics.
 */
package com.lorvotec.shortcut.common.utils

import androidx.work.impl.model.app
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.LruCache
import android.view.WindowManager
import androidx.fragment.app.Fragment
import app.ui.binder.MultiTypeItemBinder
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.GsonBuilder
import com.lorvotec.shortcut.app.themes.model.ThumbUrl
import com.lorvotec.shortcut.app.themes.model.ThumbUrlDeserializer
import com.lorvotec.widget.adapter.ColorAdapter
import com.lorvotec.widget.adapter.ColorPickerAdapter
import com.lorvotec.widget.adapter.FontAdapter
import com.lorvotec.widget.adapter.PhotoFrameAdapter
import com.lorvotec.widget.adapter.WidgetAdapter
import com.lorvotec.widget.adapter.photo.PhotoAdapter
import com.lorvotec.widget.dialog.AdUnlockListener
import com.lorvotec.widget.fragment.WidgetLibraryListFragment
import com.lorvotec.widget.model.Photo
import com.lorvotec.widget.model.WidgetSize
import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterEdgeTriggerConfig
import com.zalrara.controlcenter.net.JsonToStringAdapter
import com.zalrara.controlcenter.net.SignInterceptor
import com.zalrara.controlcenter.net.WeatherApi
import com.zalrara.controlcenter.tool.DimensionUtils
import helpers.BatteryImageHelper
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.asSharedFlow
import nativead.AdPlaceholderItem
import app.network.ClientConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Creates the lazily provided values used across the app; [id] selects which one.
 */
class ProviderFactory(@JvmField val id: Int) : Function0<Any?> {

    /**
     * Ids not matched below, including negatives or anything above 28, fall through to the else
     * branch and get SCREEN_WIDTH / 45 rather than an error.
     */
    override fun invoke(): Any? = when (id) {
        0 -> MmkvInstance()
        // This is the Gson that MmkvStore.getGson uses to read and write saved objects, so
        // ThumbUrl fields in those files go through ThumbUrlDeserializer.
        1 -> GsonBuilder()
            .registerTypeAdapter(ThumbUrl::class.java, ThumbUrlDeserializer())
            .create()
        2 -> {
            // Photo rows and ad placeholder rows each get their own binder, so one list can mix
            // both item types.
            val adapter = PhotoAdapter()
            adapter.addItemBinder(Photo::class.java, MultiTypeItemBinder(8))
            adapter.addItemBinder(AdPlaceholderItem::class.java, MultiTypeItemBinder(7))
            adapter
        }
        3 -> PhotoFrameAdapter(R.layout.item_photo_frame)
        4 -> FontAdapter(R.layout.item_font)
        5 -> ColorAdapter(R.layout.item_font_color)
        6 -> ColorPickerAdapter(R.layout.item_text_location)
        7 -> WidgetAdapter(WidgetSize.SMALL, "theme_detail")
        8 -> {
            // Ids 8, 9 and 10 differ only in the size. It is stored as the enum ordinal, so its
            // meaning depends on the order in which WidgetSize declares its constants.
            val fragment: Fragment = WidgetLibraryListFragment()
            fragment.arguments = Bundle().apply {
                putInt("widget_size", WidgetSize.SMALL.ordinal)
                putString("source", "widget_library")
            }
            fragment
        }
        9 -> {
            val fragment: Fragment = WidgetLibraryListFragment()
            fragment.arguments = Bundle().apply {
                putInt("widget_size", WidgetSize.MEDIUM.ordinal)
                putString("source", "widget_library")
            }
            fragment
        }
        10 -> {
            val fragment: Fragment = WidgetLibraryListFragment()
            fragment.arguments = Bundle().apply {
                putInt("widget_size", WidgetSize.LARGE.ordinal)
                putString("source", "widget_library")
            }
            fragment
        }
        11 -> AdUnlockListener()
        // No sizeOf override is given, so LruCache counts entries: the limit is 5,242,880 entries,
        // not bytes.
        12 -> LruCache<String, Any>(5 * 1024 * 1024)
        13 -> ConcurrentHashMap<Any, Any>()
        // Index 0 is Sunday here and in id 15, so one index selects the matching day in both
        // lists.
        14 -> listOf(
            app.getString(R.string.sunday),
            app.getString(R.string.monday),
            app.getString(R.string.tuesday),
            app.getString(R.string.wednesday),
            app.getString(R.string.thursday),
            app.getString(R.string.friday),
            app.getString(R.string.saturday)
        )
        15 -> listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")
        // Callers get a read-only view and cannot emit into stateFlow through it.
        16 -> ControlCenterConstants.stateFlow.asSharedFlow()
        17 -> ControlCenterData.COLOR_LIST
        18 -> ControlCenterData.DRAWABLE_LIST
        19 -> ControlCenterEdgeTriggerConfig.getDefaultOffsetX()
        20 -> ControlCenterEdgeTriggerConfig.getDefaultOffsetY()
        21 -> ControlCenterEdgeTriggerConfig.getDefaultOffsetYCenter()
        22 -> ControlCenterEdgeTriggerConfig.getStatusBarHeight()
        23 -> ConcurrentHashMap<String, Any>(10)
        24 -> {
            val gson = GsonBuilder()
                .registerTypeAdapter(String::class.java, JsonToStringAdapter())
                .create()
            if (gson == null) {
                throw NullPointerException("gson == null")
            }
            // requestCallback is checked only when this client is built. Under lazy, setting it
            // later leaves an empty sign and user agent in the cached client.
            Retrofit.Builder()
                .baseUrl(BatteryImageHelper.serverUrl("https://service-api.example"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor(
                            SignInterceptor(
                                if (ControlCenterConstants.requestCallback == null) "" else ClientConfig.sign,
                                if (ControlCenterConstants.requestCallback == null) "" else ClientConfig.buildUserAgent()
                            )
                        )
                        .connectTimeout(50, TimeUnit.SECONDS)
                        .readTimeout(50, TimeUnit.SECONDS)
                        .writeTimeout(50, TimeUnit.SECONDS)
                        .build()
                )
                .build()
                .create(WeatherApi::class.java)
        }
        // The !! throws if ControlCenterConstants.context is still null when this is first read.
        25 -> {
            // Real screen height in pixels
            val windowManager =
                ControlCenterConstants.context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= 30) {
                windowManager.currentWindowMetrics.getBounds().height()
            } else {
                val defaultDisplay = windowManager.getDefaultDisplay()
                val point = Point()
                defaultDisplay.getRealSize(point)
                point.y
            }
        }
        // For example, a SCREEN_WIDTH of 1080 gives 90 here and 36 for id 27. Integer division
        // truncates.
        26 -> DimensionUtils.SCREEN_WIDTH / 12
        27 -> DimensionUtils.SCREEN_WIDTH / 30
        // This is the gap left after two medium and three large sizes, split four ways. For
        // example, width 1080, medium 200 and large 100 give (1080 − 400 − 300) / 4 = 95. It goes
        // negative if those sizes exceed the width.
        28 -> (DimensionUtils.SCREEN_WIDTH - DimensionUtils.getMediumSize() * 2 - DimensionUtils.getLargeSize() * 3) / 4
        else -> DimensionUtils.SCREEN_WIDTH / 45
    }
}
