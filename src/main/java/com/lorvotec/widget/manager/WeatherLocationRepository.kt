/*
 * Keeps the widget's current weather, fetches fresh weather from WidgetApi for the cached
 * coordinates, and saves the newest response to a private file keyed by its update time. The
 * update time lives in a field that is mirrored to MmkvStore. getLastUpdateTime loads it lazily,
 * getCachedWeather uses it as the key into the file-backed map, and checkUpdate compares it by
 * hour. searchWeather makes the request, then switches to Main and calls updateWeatherToCache,
 * which sets the weather, the time and the cache together. Three icon maps share weather-code
 * keys, and each points to its own drawable variant.
 */
package com.lorvotec.widget.manager

import androidx.work.impl.model.app
import analytics.AnalyticsLogger
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.network.ClientConfig
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.model.Result
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.api.WidgetApi
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherLocationRepository {
    /**
     * All three maps are filled in init with the same seven codes (1, 7, 11, 15, 18, 22, 33) and
     * differ only in which drawable variant each code maps to.
     */
    val iconSetOne = androidx.collection.ArrayMap<Int, Int>(0)
    val iconSetTwo = androidx.collection.ArrayMap<Int, Int>(0)
    val iconMap = androidx.collection.ArrayMap<Int, Int>(0)

    /**
     * Current weather in memory. Once it is set, getCachedWeather returns it without touching the
     * file cache.
     */
    var weather: WeatherBean? = null
    var lastLocation: Location? = null

    // Property form of getCachedWeather(), which callers also read as `cachedWeather`.
    val cachedWeather: WeatherBean?
        @JvmName("cachedWeatherProperty") get() = getCachedWeather()
    /**
     * Filled from the saved file only while it is empty. updateWeatherToCache cuts it down to the
     * single newest entry before saving.
     */
    val weatherCache = HashMap<Long, WeatherBean>()

    val lastTimeKey = "weather_last_time"
    val mapFileName = "weather_map"

    /**
     * A value of -1 means the time has not yet been read from MmkvStore, and getLastUpdateTime
     * replaces it on first read.
     */
    @JvmField
    var lastUpdateTime = -1L

    init {
        iconSetOne.put(1, R.drawable.weather_sunny)
        iconSetOne.put(7, R.drawable.weather_cloudy)
        iconSetOne.put(11, R.drawable.weather_fog)
        iconSetOne.put(15, R.drawable.weather_t_storms)
        iconSetOne.put(18, R.drawable.weather_rain)
        iconSetOne.put(22, R.drawable.weather_snow)
        iconSetOne.put(33, R.drawable.weather_clean)

        iconSetTwo.put(1, R.drawable.weather_sunny_2)
        iconSetTwo.put(7, R.drawable.weather_cloudy_2)
        iconSetTwo.put(11, R.drawable.weather_fog_2)
        iconSetTwo.put(15, R.drawable.weather_t_storms_2)
        iconSetTwo.put(18, R.drawable.weather_rain_2)
        iconSetTwo.put(22, R.drawable.weather_snow_2)
        iconSetTwo.put(33, R.drawable.weather_clean_2)

        iconMap.put(1, R.drawable.weather_sunny_3)
        iconMap.put(7, R.drawable.weather_cloudy_3)
        iconMap.put(11, R.drawable.weather_fog_3)
        iconMap.put(15, R.drawable.weather_t_storms_3)
        iconMap.put(18, R.drawable.weather_rain_3)
        iconMap.put(22, R.drawable.weather_snow_3)
        iconMap.put(33, R.drawable.weather_clean_3)

    }

    /**
     * Returns true on the first call, which records now as the update time. Otherwise it returns
     * true only when year-month-day-hour differs from the last update.
     */
    fun checkUpdate(isFirst: Boolean): Boolean {
        if (isFirst) {
            lastUpdateTime = System.currentTimeMillis()
            MmkvStore.putLong(lastTimeKey, getLastUpdateTime())
            return true
        }
        // This local shadows the field; getLastUpdateTime() below still reads the field.
        var currentTime: String? = null
        var lastUpdateTime: String? = null
        try {
            // "HH" is a 24-hour clock and the year is included, so each hour of each day formats
            // distinctly.
            currentTime = SimpleDateFormat("yyyy-MM-dd-HH").format(Date())
        } catch (e: Exception) {
        }
        try {
            lastUpdateTime = SimpleDateFormat("yyyy-MM-dd-HH").format(Date(getLastUpdateTime()))
        } catch (e: Exception) {
        }


        // For a last update at 09:15 and now 09:59, both strings end in "-09", so the result is
        // false; at 10:00 it is true. If a format throws, its string stays null, and two nulls
        // compare equal.
        return currentTime != lastUpdateTime
    }

    /**
     * checkUpdate, getCachedWeather and updateWeatherToCache all depend on this value. After the
     * first load, later calls return the field as they last wrote it.
     */
    fun getLastUpdateTime(): Long {
        if (lastUpdateTime == -1L) {
            lastUpdateTime = MmkvStore.getLong(lastTimeKey)
        }
        return lastUpdateTime
    }

    companion object {

        @JvmStatic
        fun isLocationEnabled(activity: FragmentActivity): Boolean {
            return try {
                // Any location mode other than off counts as enabled; a missing setting falls to
                // the catch and gives false.
                val locationMode = Settings.Secure.getInt(activity.contentResolver, Settings.Secure.LOCATION_MODE)
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                false
            }
        }

        @JvmStatic
        fun compareFeatureNames(fromLatitude: Double?, fromLongitude: Double?, toLatitude: Double?, toLongitude: Double?): Int {
            // Returns 0 when any coordinate is null, when either lookup finds no address, or when
            // geocoding throws. Otherwise Boolean.compareTo(false) maps differing feature names to
            // 1 and equal names to 0.
            fromLatitude ?: return 0
            fromLongitude ?: return 0
            toLatitude ?: return 0
            toLongitude ?: return 0
            return try {
                val geocoder = Geocoder(app, Locale.getDefault())
                val fromAddresses = geocoder.getFromLocation(fromLatitude, fromLongitude, 1)
                val toAddresses = geocoder.getFromLocation(toLatitude, toLongitude, 1)
                if (!fromAddresses.isNullOrEmpty() && !toAddresses.isNullOrEmpty()) {
                    val fromAddress = fromAddresses[0]
                    val toAddress = toAddresses[0]
                    (fromAddress.featureName != toAddress.featureName).compareTo(false)
                } else {
                    0
                }
            } catch (e: Exception) {
                0
            }
        }
    }

    fun getCachedWeather(): WeatherBean? {
        if (weather != null) {
            return weather!!
        }
        if (weatherCache.isEmpty()) {
            MmkvStore.getStore()
            var map: HashMap<Long, WeatherBean>?
            try {
                // The map is read from mapFileName in the app-private "saved_objects" directory. A
                // missing file or a parse error both give an empty map, so the cache stays empty
                // and the next call reads the file again.
                val file = File(app.getDir("saved_objects", Context.MODE_PRIVATE), mapFileName)
                map = if (file.exists() && file.isFile) {
                    val type = object : TypeToken<HashMap<Long, WeatherBean>>() {}.type
                    MmkvStore.getGson().fromJson<HashMap<Long, WeatherBean>>(JsonReader(InputStreamReader(FileInputStream(file))), type)
                } else {
                    HashMap()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                map = HashMap()
            }
            map?.let { weatherCache.putAll(it) }
        }

        // Returns null when no entry is stored under the current update time.
        return weatherCache[getLastUpdateTime()]
    }


    suspend fun searchWeather(update: (WeatherBean?) -> Unit) {

        // Bails out here only when both coordinates are empty; the check below also covers the
        // case where just one is empty.
        if (TextUtils.isEmpty(cachedWeather?.lat) && TextUtils.isEmpty(cachedWeather?.lon)){
            withContext(Dispatchers.Main){
                update.invoke(null)
            }
            return
        }
        try {
            val lat = cachedWeather?.lat

            val lon = cachedWeather?.lon

            // The "from" pair is null, so compareFeatureNames returns 0 at its first check, and
            // isAuto is 0 in both branches.
            val isAuto = if (cachedWeather == null) 0 else compareFeatureNames(null, null, cachedWeather?.lat?.toDouble(), cachedWeather?.lon?.toDouble())

            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)){
                withContext(Dispatchers.Main){
                    update.invoke(null)
                }
                return
            }

            // The params object is sent as a JSON string, or as null when there are no params.
            val params = if (cachedWeather?.params == null) null else MmkvStore.getGson().toJson(cachedWeather?.params)
            // Any exception from the request is caught below, and update then receives null on
            // Main.
            val weatherBeanRes = ClientConfig.getApi<WidgetApi>().getWeather(lat!!, lon!!, params, isAuto)
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // Compares calendar days, so the event is logged at most once per day. While
                // lastUpdateTime is still -1 (never read from storage) the call always logs.
                if (sdf.format(System.currentTimeMillis()) != sdf.format(lastUpdateTime))
                    AnalyticsLogger.logItemEvent("weather_device", "count")
            } catch (e: Throwable){

            }
            // updateWeatherToCache runs on Main, so weather, lastUpdateTime, the cache and the
            // callback are all handled on that thread.
            withContext(Dispatchers.Main){
                updateWeatherToCache(weatherBeanRes, lat, lon, update)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main){
                update.invoke(null)
            }
        }
    }
    /**
     * A finished weather request, on Main: the response becomes the current weather with the
     * requested coordinates, is kept in the file cache under its update time (only the newest
     * entry) and is handed to update. If data is null, update receives null.
     */
    fun updateWeatherToCache(result: Result<WeatherBean>, lat: String, lon: String, update: (WeatherBean?) -> Unit) {
        if (result.data == null) {
            update.invoke(null)
            return
        }
        // The new time is stored before the cache is rewritten, so getCachedWeather's lookup key
        // matches the entry put below.
        lastUpdateTime = System.currentTimeMillis()
        MmkvStore.putLong(lastTimeKey, lastUpdateTime)
        weather = result.data
        // weather now points at the new response, so this copies the requested coordinates onto
        // it.
        cachedWeather?.lat = lat
        cachedWeather?.lon = lon
        update.invoke(cachedWeather)
        cachedWeather?.let {
            weatherCache.clear()
            weatherCache.put(lastUpdateTime, it)
            // The background save gets a copy, so it does not read weatherCache while Main changes
            // it afterwards.
            val snapshot = HashMap(weatherCache)
            ExecutorHolder.getExecutor().execute { MmkvStore.saveObject(mapFileName, snapshot) }
        }
    }

    /** No coordinates to query: update receives the cached weather, if any. */
    fun updateWeatherToCache(update: (WeatherBean?) -> Unit) {
        update.invoke(cachedWeather)
    }

    /** A failed request: update receives the cached weather, if any. */
    fun updateWeatherToCache(e: Exception, update: (WeatherBean?) -> Unit) {
        // Unlike the failure path inside searchWeather, which passes null, this overload falls
        // back to whatever is cached.
        e.printStackTrace()
        update.invoke(cachedWeather)
    }
}
