package com.lorvotec.widget.manager

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.DigitalClockHelper
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppHostRunner
import start.freshWidgetHost
import start.idleUntil
import java.io.File

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetDrawTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    @Before
    fun freshHost() {
        freshWidgetHost()
        WidgetManager.unlockWidgets = null
    }

    private fun background(): String {
        val file = File(app.filesDir, "bg.png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun drawnBackground(id: Int): Boolean =
        shadowOf(manager).getViewFor(id)?.findViewById<ImageView>(R.id.ivBg)?.drawable != null

    /**
     * Places a 2x2 widget the way the pin callback leaves it: the chosen widget parked on WidgetReceiver.
     * The widget needs a widgetLayout its category lists: WidgetInfo.getViewType turns any other into a clock.
     */
    private fun place(info: WidgetInfo): Int {
        WidgetReceiver.widgetInfo = info
        val id = shadowOf(manager).createWidget(Widget2x2Provider::class.java, R.layout.widget_layout_small_empty)
        idleUntil { drawnBackground(id) }
        assertTrue("${info.category} widget drawn", drawnBackground(id))
        return id
    }

    @Test
    fun placedDigitalClockIsDrawnFromItsStoredWidget() {
        val info = WidgetInfo(id = "dc1", category = "digital_clock", widgetLayout = 1, bgS = background())
        val id = place(info)

        assertSame(info, WidgetManager.getWidgetInfo(id, 0))
        assertTrue(WidgetHelperRegistry.helpers[id] is DigitalClockHelper)
        assertTrue("the clock's background is drawn", drawnBackground(id))
    }

    @Test
    fun timeTickRedrawsDigitalClocksButNotAnalogOnes() {
        val clock = place(WidgetInfo(id = "dc2", category = "digital_clock", widgetLayout = 1, bgS = background()))
        val analog = place(WidgetInfo(id = "c2", category = "clock", widgetLayout = 1, bgS = background()))
        val clockView: View = shadowOf(manager).getViewFor(clock)
        val analogView: View = shadowOf(manager).getViewFor(analog)

        app.sendBroadcast(Intent("android.lorvotec.widget.action.ACTION_TIME_TICK").setClass(app, WidgetReceiver::class.java))
        idleUntil { shadowOf(manager).getViewFor(clock) !== clockView && drawnBackground(clock) }
        Thread.sleep(300); shadowOf(Looper.getMainLooper()).idle()

        assertNotSame(clockView, shadowOf(manager).getViewFor(clock))
        assertNotNull(shadowOf(manager).getViewFor(clock).findViewById<ImageView>(R.id.ivBg).drawable)
        assertSame(analogView, shadowOf(manager).getViewFor(analog))
    }

    @Test
    fun aTimeZoneChangeFromTheSystemRedrawsPlacedWidgets() {
        val clock = place(WidgetInfo(id = "dc3", category = "digital_clock", widgetLayout = 1, bgS = background()))
        val drawn: View = shadowOf(manager).getViewFor(clock)

        // The system's broadcast names no receiver: the manifest's filter delivers it.
        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        idleUntil { shadowOf(manager).getViewFor(clock) !== drawn && drawnBackground(clock) }
        assertNotSame(drawn, shadowOf(manager).getViewFor(clock))
    }
}
