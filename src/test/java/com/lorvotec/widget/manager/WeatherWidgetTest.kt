/*
 * Places a weather widget on a fresh host and waits until it is drawn with the weather for a Tokyo
 * fix. Setup clears the repository's weather, cache, last location and update time, resets
 * location_lm_timeout and deletes the saved map file, so nothing comes from earlier tests. The
 * test grants location, enables the network provider and writes a blue 40x40 background image. It
 * then hands a weather WidgetInfo to WidgetReceiver, creates the widget on Widget2x2Provider, and
 * idles while feeding the location until the cache is filled and the widget's background image is
 * set.
 */
package com.lorvotec.widget.manager

import android.Manifest
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.work.impl.model.getEntryPoint
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.provider.Widget2x2Provider
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.WeatherHelper
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import entrypoint.WeatherEntryPoint
import org.junit.Assert.assertEquals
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
import start.TestServer
import java.io.File

/** The weather widget: the device's place from the location services, its weather from the stand-in, drawn. */
@RunWith(AppHostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeatherWidgetTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val manager get() = AppWidgetManager.getInstance(app)
    private val repository get() = getEntryPoint(app, WeatherEntryPoint::class.java).locationRepository()

    @Before
    fun freshHostAndNoWeather() {
        TestServer.url
        freshWidgetHost()
        repository.weather = null
        repository.weatherCache.clear()
        repository.lastLocation = null
        repository.lastUpdateTime = 0L
        MmkvStore.putBoolean("location_lm_timeout", false)
        File(app.getDir("saved_objects", Context.MODE_PRIVATE), repository.mapFileName).delete()
    }

    /**
     * Looks up the widget's view in the host and is true only when its ivBg image has a drawable;
     * a missing view gives false.
     */
    private fun drawn(id: Int) = shadowOf(manager).getViewFor(id)?.findViewById<ImageView>(R.id.ivBg)?.drawable != null

    @Test
    fun weatherWidgetShowsTheStandInsWeatherForTheDevicesPlace() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val lm = app.getSystemService(LocationManager::class.java)
        shadowOf(lm).setLocationEnabled(true)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val tokyo = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 35.69; longitude = 139.69; time = System.currentTimeMillis(); accuracy = 10f
        }
        val file = File(app.filesDir, "weather_bg.png")
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .also { b -> file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        // The widget to place is handed over through WidgetReceiver.widgetInfo before the host
        // creates it, with its background pointing at the image written above.
        WidgetReceiver.widgetInfo = WidgetInfo(id = "wx1", category = "weather", widgetLayout = 1, bgS = file.path)
        // The widget starts from the small empty layout; createWidget returns its id.
        val id = shadowOf(manager).createWidget(Widget2x2Provider::class.java, R.layout.widget_layout_small_empty)
        // The device reports its place to whoever listens for it.
        idleUntil(15_000) { shadowOf(lm).simulateLocation(tokyo); repository.cachedWeather != null && drawn(id) }

        // The registry must map this id to a WeatherHelper, the helper for the weather category.
        assertTrue(WidgetHelperRegistry.helpers[id] is WeatherHelper)
        assertEquals("Japan", repository.cachedWeather?.countryName)
        // The cached weather must hold 12 hourly entries.
        assertEquals(12, repository.cachedWeather?.hour?.size)
        assertTrue(drawn(id))
    }
}
