package com.lorvotec.widget.manager

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.view.allViews
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.notification.BoundService
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.utils.StorageUtils
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.AppHostRunner
import start.PictureTexts
import start.freshWidgetHost
import start.idleUntil
import java.io.File
import java.util.Calendar
import java.util.Locale

/** Each kind of widget drawn on the host, and the battery broadcast that EpReceiver turns into a redraw. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetKindsTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    @Before
    fun freshHost() {
        freshWidgetHost()
    }

    private fun image(name: String, color: Int): String {
        val file = File(app.filesDir, "$name.png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun drawn(id: Int): Boolean = shadowOf(manager).getViewFor(id)?.let { view ->
        listOf(R.id.ivBg, R.id.ivWidget).any { view.findViewById<ImageView>(it)?.drawable != null }
    } ?: false

    /** Places a 2x2 widget as the pin callback leaves it: the chosen widget parked on WidgetReceiver. */
    private fun place(info: WidgetInfo): Int {
        WidgetReceiver.widgetInfo = info
        val id = shadowOf(manager).createWidget(Widget2x2Provider::class.java, R.layout.widget_layout_small_empty)
        idleUntil { drawn(id) }
        return id
    }

    /** The ninth kind, weather, waits for a place and its forecast: WeatherWidgetTest draws it. */
    @Test
    fun everyKindIsDrawnByItsOwnHelper() {
        val bg = image("kind_bg", Color.BLUE)
        val kinds = listOf(
            WidgetInfo(id = "k1", category = "clock", widgetLayout = 1, bgS = bg) to "ClockHelper",
            WidgetInfo(id = "k2", category = "digital_clock", widgetLayout = 1, bgS = bg) to "DigitalClockHelper",
            WidgetInfo(id = "k3", category = "calendar", widgetLayout = 1, bgS = bg) to "CalendarWidgetProvider",
            WidgetInfo(id = "k5", category = "battery", widgetLayout = 1, bgS = bg) to "BatteryHelper",
            WidgetInfo(id = "k6", category = "photo", photos = Pair(arrayListOf(image("kind_photo", Color.RED)), 1)) to "PhotoWidgetHelper",
            WidgetInfo(id = "k7", category = "gif", widgetLayout = 1, backgroundS = arrayListOf(bg, image("kind_gif", Color.GREEN))) to "GifWidgetHelper",
            WidgetInfo(id = "k8", category = "daily_quote", widgetLayout = 1, bgS = bg, dailyQuote = "Carpe diem") to "DailyQuoteHelper",
            WidgetInfo(id = "k9", category = "equipment_panel", widgetLayout = 1, bgS = bg) to "EquipmentPanelHelper",
        )
        val notDrawn = kinds.mapNotNull { (info, helper) ->
            val id = place(info)
            val ok = drawn(id) && WidgetHelperRegistry.helpers[id]?.javaClass?.simpleName == helper
            if (ok) null else info.category
        }
        assertEquals(emptyList<String>(), notDrawn)
    }

    /** The month's grid opens on the Sunday before the 1st also where weeks are counted from another day. */
    @Test
    @Config(shadows = [PictureTexts::class])
    fun theCalendarShowsEveryDayOfTheMonthWhereWeeksAreCountedOtherwise() {
        val now = Calendar.getInstance(Locale.US)
        // A locale whose count puts today in an earlier week of the month than a count from Sunday does.
        val locale = listOf("US", "DE").flatMap { r -> listOf("mon", "tue", "wed", "thu", "fri", "sat", "sun").map { Locale.forLanguageTag("en-$r-u-fw-$it") } }
            .firstOrNull { Calendar.getInstance(it)[Calendar.WEEK_OF_MONTH] < now[Calendar.WEEK_OF_MONTH] } ?: Locale.GERMANY
        val before = Locale.getDefault()
        Locale.setDefault(locale)
        try {
            val view = shadowOf(manager).getViewFor(place(WidgetInfo(id = "c1", category = "calendar", widgetLayout = 2, bgS = image("cal_bg", Color.BLUE))))
            val drawn = view.allViews.filterIsInstance<ImageView>()
                .flatMap { PictureTexts.drawnIn((it.drawable as? BitmapDrawable)?.bitmap) }.toList()
            val days = (1..now.getActualMaximum(Calendar.DAY_OF_MONTH)).map { "$it" }
            assertEquals(emptyList<String>(), days - drawn.toSet())
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun batteryChangeRedrawsBatteryWidgetsOnlyOnceTheBoundServiceJoinedEpReceiver() {
        val battery = place(WidgetInfo(id = "b1", category = "battery", widgetLayout = 1, bgS = image("b_bg", Color.BLUE)))
        val clock = place(WidgetInfo(id = "b2", category = "clock", widgetLayout = 1, bgS = image("c_bg", Color.BLUE)))
        StorageUtils.epReceiver?.let { app.unregisterReceiver(it) }
        StorageUtils.epReceiver = null
        Robolectric.buildService(BoundService::class.java).create()
        assertNotNull(StorageUtils.epReceiver)
        SystemUtils.cachedBatteryLevel = -2
        val batteryView: View = shadowOf(manager).getViewFor(battery)
        val clockView: View = shadowOf(manager).getViewFor(clock)

        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100))
        idleUntil { shadowOf(manager).getViewFor(battery) !== batteryView && drawn(battery) }
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()

        assertNotSame(batteryView, shadowOf(manager).getViewFor(battery))
        assertTrue(drawn(battery))
        assertEquals("42%", shadowOf(manager).getViewFor(battery).findViewById<android.widget.TextView>(R.id.tvBattery).text.toString())
        assertSame(clockView, shadowOf(manager).getViewFor(clock))
    }
}
