/*
 * Tests how WidgetReceiver handles the hourly weather broadcast against the location repository's
 * cache. Setup clears the repository's caches and saved map file, and fetches Paris weather
 * through WidgetApi on the main thread so the cache holds France. It also grants location, enables
 * the network provider, and resets WeatherAlarm's counter, its pending intent and the recorded
 * alarms. Each test calls checkUpdate(true), fires the broadcast, then polls while feeding a Tokyo
 * fix. The result must show whether the cache was kept or fetched again, and in both cases the
 * next weather alarm must be set.
 */
package com.lorvotec.widget.manager

import android.Manifest
import android.app.AlarmManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.work.impl.model.getEntryPoint
import app.network.ClientConfig
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.api.WidgetApi
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.utils.WeatherAlarm
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import entrypoint.WeatherEntryPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import start.AppHostRunner
import start.TestServer
import start.onMain
import java.io.File

/** The hourly weather alarm's broadcast: a cache of this hour is kept, an older one is fetched again for the device's place. */
@RunWith(AppHostRunner::class)
class WeatherCacheTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up through WeatherEntryPoint on each use instead of being held in a field.
     */
    private val repository get() = getEntryPoint(app, WeatherEntryPoint::class.java).locationRepository()
    private val lm get() = app.getSystemService(LocationManager::class.java)
    /**
     * The fix is stamped with the current time and an accuracy of 10 m when the instance is built.
     */
    private val tokyo = Location(LocationManager.NETWORK_PROVIDER).apply {
        latitude = 35.69; longitude = 139.69; time = System.currentTimeMillis(); accuracy = 10f
    }

    /** The cache holds Paris's weather (France), fetched from the stand-in; the device is in Tokyo. */
    @Before
    fun parisCachedDeviceInTokyo() {
        TestServer.url
        WidgetManager.widgetLibrary = null
        WidgetHelperRegistry.helpers.clear()
        repository.weatherCache.clear()
        repository.lastLocation = null
        MmkvStore.putBoolean("location_lm_timeout", false)
        File(app.getDir("saved_objects", Context.MODE_PRIVATE), repository.mapFileName).delete()
        // The fetch runs through onMain, and the response's data becomes the cached weather.
        repository.weather = onMain { ClientConfig.getApi<WidgetApi>().getWeather("48.857", "2.352", null, 0).data }
        assertEquals("France", repository.cachedWeather?.countryName)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        // The counter and pending intent are reset, and ShadowAlarmManager.reset clears recorded
        // alarms, so alarmSetAgain only sees alarms set during the test.
        WeatherAlarm.requestCounter.set(0); WeatherAlarm.pendingIntent = null
        ShadowAlarmManager.reset()
    }

    /**
     * Polls until check passes or ms of real time pass. Each round feeds the Tokyo fix again,
     * drains the main looper and sleeps 20 ms so background work can finish; with a check of false
     * it simply runs for the whole time.
     */
    private fun waitFor(ms: Long, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(lm).simulateLocation(tokyo)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun hourlyAlarmFires() =
        app.sendBroadcast(Intent("android.lorvotec.widget.action.ACTION_WEATHER_UPDATE").setClass(app, WidgetReceiver::class.java))

    /**
     * True when any recorded alarm's PendingIntent carries the weather update action.
     */
    private fun alarmSetAgain() = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .any { shadowOf(it.operation).savedIntent.action == "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE" }

    @Test
    fun aCacheOfThisHourIsUsedWithoutAskingAgain() {
        repository.checkUpdate(true)
        // Recorded so the test can tell whether the broadcast caused a new fetch.
        val updated = repository.lastUpdateTime

        hourlyAlarmFires()
        waitFor(1_500) { false }

        assertTrue("the answer from the cache sets the next hourly alarm", alarmSetAgain())
        assertEquals("France", repository.cachedWeather?.countryName)
        // An unchanged update time shows that no new fetch happened.
        assertEquals(updated, repository.lastUpdateTime)
    }

    @Test
    fun aCacheOfAnEarlierHourIsFetchedAgainForTheDevicesPlace() {
        repository.checkUpdate(true)
        // Moves the last update back one hour (3,600,000 ms), so the cache belongs to an earlier
        // hour.
        repository.lastUpdateTime -= 60 * 60_000L
        val updated = repository.lastUpdateTime

        hourlyAlarmFires()
        // 15 s of real time is allowed for the location fix and the fetch.
        waitFor(15_000) { repository.cachedWeather?.countryName == "Japan" && alarmSetAgain() }

        assertEquals("Japan", repository.cachedWeather?.countryName)
        // A later update time shows the cache was fetched again, not just read.
        assertTrue(repository.lastUpdateTime > updated)
        assertTrue(alarmSetAgain())
    }
}
