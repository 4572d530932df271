/*
 * Sets up a device that is on Wi-Fi with the battery at 57 %, stores a status-bar style, and
 * starts ControlCenterService. It then checks that the overlay bar the service creates shows the
 * time, a Wi-Fi icon and the battery level, and that the bar follows a later battery broadcast.
 * Connectivity, battery and the stored style are all set before the service is created. The bar
 * shows 57 % without any broadcast, so it reads these values as it starts.
 */
package com.bralerix.customstatusbar.service

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bralerix.customstatusbar.CustomStatusBarDefaults
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.zalrara.controlcenter.service.ControlCenterService
import com.zalrara.controlcenter.tool.createServiceEnableIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.AppHostRunner
import start.waitFor

/** The custom status bar, hosted by the control center's service while a style is applied. */
@RunWith(AppHostRunner::class)
class CustomStatusBarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun appliedStatusBarShowsTimeWifiAndBatteryAndFollowsTheBattery() {
        // The device: on Wi-Fi, battery at 57 %.
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The shadow connectivity manager reports Wi-Fi as the active network's transport, and the
        // bar shows the first Wi-Fi icon for it.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        shadowOf(app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57)
        // The style the user applied, as its picker stores it.
        MmkvStore.saveObject("custom_status_bar_using", CustomStatusBarDefaults.defaultItem())

        // The service is built with the intent that createServiceEnableIntent returns. create()
        // runs onCreate, which has set statusBar by the next line.
        val service = Robolectric.buildService(ControlCenterService::class.java, createServiceEnableIntent(app)).create().get()
        val bar = service.statusBar!!
        // The bar counts as ready only when its attached flag is set, its view is VISIBLE and the
        // view sits in a window. waitFor gives up after 10 s.
        waitFor("the status bar", 10_000) { bar.attached.get() && bar.view.visibility == View.VISIBLE && bar.view.isAttachedToWindow }
        val time = bar.view.findViewById<TextView>(R.id.tvTime)
        val battery = bar.view.findViewById<TextView>(R.id.tvBattery)
        // The system shows the overlay window (Robolectric leaves windows not owned by an activity hidden).
        bar.view.parent.let { root -> root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.java).invoke(root, true) }
        waitFor("the time", 10_000) { time.text.isNotEmpty() }
        assertEquals(R.drawable.ic_status_bar_wifi_1, shadowOf(bar.view.findViewById<ImageView>(R.id.ivWifi).drawable).createdFromResId)
        assertEquals("57%", battery.text.toString())

        // A level of 15 over a scale of 100 gives 15 %. The bar shows this as "15%" and switches
        // to the second battery drawable.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100))
        waitFor("the battery", 10_000) { battery.text.toString() == "15%" }
        assertEquals(R.drawable.ic_status_bar_battery_2, shadowOf(bar.view.findViewById<ImageView>(R.id.ivBattery).drawable).createdFromResId)
        // The time text still holds a colon after the battery update, so the clock text was kept.
        assertTrue(time.text.contains(":"))
    }
}
