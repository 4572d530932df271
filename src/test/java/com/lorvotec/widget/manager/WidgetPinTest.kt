package com.lorvotec.widget.manager

import android.app.Application
import com.lorvotec.widget.provider.Widget4x2Provider
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppHostRunner
import start.freshWidgetHost
import start.idleUntil

@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetPinTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)

    @Before
    fun hostReady() {
        freshWidgetHost()
    }

    @Test
    fun addAsksTheHomeScreenToPinAndTheCallbackCountsIt() {
        shadowOf(manager).setRequestPinAppWidgetSupported(true)
        val before = MmkvStore.getInt("widget_save_success", 0)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = WidgetInfo(id = "w1", category = "battery")

        assertTrue(WidgetManager.requestPinWidget(activity, WidgetSize.MEDIUM, info))
        shadowOf(Looper.getMainLooper()).idle()

        assertSame(info, WidgetReceiver.widgetInfo)
        assertEquals(1, manager.getAppWidgetIds(ComponentName(app, Widget4x2Provider::class.java)).size)
        assertEquals(before + 1, MmkvStore.getInt("widget_save_success", 0))
    }
}
