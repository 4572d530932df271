package com.lorvotec.widget.manager

import analytics.AnalyticsLogger
import android.text.TextUtils
import androidx.work.y_2
import app.network.ClientConfig
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.model.WeatherBean
import db.WidgetApi
import java.text.SimpleDateFormat
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WeatherLocationRepository {


    private var weather: WeatherBean? = null

    private val cachedWeather: WeatherBean?
        get() = weather

    private val weatherCache =  HashMap<Long, WeatherBean>()

    private lateinit var mapFileName: String

    private lateinit var lastTimeKey: String

    private var lastUpdateTime: Long = 0L

    suspend fun searchWeather(update: (WeatherBean?) -> Unit) {

        // Both coordinates must be empty to stop here; a single missing one is caught by the check
        // below. A null cached weather also ends here with null.
        if (TextUtils.isEmpty(cachedWeather?.lat) && TextUtils.isEmpty(cachedWeather?.lon)){
            withContext(Dispatchers.Main){
                update.invoke(null)
            }
            return
        }
        try {
            val lat = cachedWeather?.lat

            val lon = cachedWeather?.lon

            val isAuto = if (cachedWeather == null) 0 else resolveAutoFlag(null, null, cachedWeather?.lat?.toDouble(), cachedWeather?.lon?.toDouble())

            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)){
                withContext(Dispatchers.Main){
                    update.invoke(null)
                }
                return
            }

            val params = if (cachedWeather?.params == null) null else MmkvStore.getGson().toJson(cachedWeather?.params)
            val weatherBeanRes = ClientConfig.get<WidgetApi>().getWeather(lat!!, lon!!, params, isAuto)
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // Compares calendar days, so the event is logged at most once per day. The first
                // call always logs because lastUpdateTime starts at 0.
                if (sdf.format(System.currentTimeMillis()) != sdf.format(lastUpdateTime))
                    AnalyticsLogger.logItemEvent("weather_device", "count")
            } catch (e: Throwable){

            }
            withContext(Dispatchers.Main){
                lastUpdateTime = System.currentTimeMillis()
                MmkvStore.putLong(lastTimeKey, lastUpdateTime)
                weather = weatherBeanRes.data
                // weather now points at the new response, so this copies the requested coordinates
                // onto it. If data is null, update receives null.
                cachedWeather?.lat = lat
                cachedWeather?.lon = lon
                update.invoke(cachedWeather)
                cachedWeather?.let {
                    // The map keeps only the newest entry, keyed by its update time.
                    weatherCache?.clear()
                    weatherCache?.put(lastUpdateTime, it)
                    ExecutorHolder.getExecutor().execute(
                        y_2(weatherCache, 9, mapFileName, false)
                    )
                }
            }
        } catch (e: Exception) {
            // Also reached when lat or lon fails to parse as a number.
            withContext(Dispatchers.Main){
                update.invoke(null)
            }
        }
    }
}
