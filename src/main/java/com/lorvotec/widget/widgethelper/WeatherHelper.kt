/*
 * Draws weather home-screen widgets. For each widget it picks a background bitmap and a layout by
 * view type and size, then fills the inflated asyncView from the repository's cached WeatherBean:
 * current conditions, an hourly row and daily rows. After binding, onDraw arms an hourly refresh
 * alarm through the shared WeatherAlarm.pendingIntent and WeatherAlarm.requestCounter. It may also
 * request a low-power location so the weather can be refreshed, and hands the result to
 * CallbackDispatcher. Each helper adds itself to the counter once, guarded by its started flag.
 * onUpdateAlarm removes one count and cancels the alarm when the count reaches zero, so increments
 * and decrements must stay paired.
 */
package com.lorvotec.widget.widgethelper

import androidx.work.impl.model.app
import alarm.AlarmScheduler
import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import base.CallbackDispatcher
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.lorvotec.shortcut.common.utils.ProviderFactory
import com.lorvotec.shortcut.common.utils.SystemUtils.dpToPxFloat
import com.lorvotec.shortcut.common.utils.SystemUtils.scaleByWidth
import com.lorvotec.widget.manager.LocationResultHandler
import com.lorvotec.widget.manager.NeverCancelledToken
import com.lorvotec.widget.manager.WeatherLocationRepository
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WeatherBean
import com.lorvotec.widget.model.WeatherHour
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.utils.WeatherAlarm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Overrides the BaseWidgetHelper hooks for the weather view types. weatherRepository is the single
 * source for cached weather, the checkUpdate decision and the three icon maps that the loaders
 * below read.
 */
class WeatherHelper constructor(
    private val weatherRepository: WeatherLocationRepository
) : BaseWidgetHelper() {

    /**
     * Lets this instance add itself to WeatherAlarm.requestCounter only once, on its first onDraw.
     * Only onDraw touches the flag, and nothing here sets it back to false.
     */
    protected val started = AtomicBoolean(false)

    /**
     * Only view type 351 decodes the image at path itself. Every other type goes to the base-class
     * overload with the same size, context and path.
     */
    override suspend fun drawBgView(
        widgetView: RemoteViews,
        placedWidget: WidgetInfo,
        widgetSize: WidgetSize,
        context: Context,
        appWidgetId: Int,
        path: String,
        asyncView: View?,
        appWidgetManager: AppWidgetManager,
        ratio: String?
    ): Bitmap? = when (placedWidget.getViewType()) {
        // submit().get blocks for up to one minute while the decode runs. Wrapping it in
        // Dispatchers.IO keeps that wait off the caller's thread. A timeout, load failure or
        // interruption is caught and the result is null.
        351 -> try {
            // The preview size is a pair, with first as width and second as height. It is passed
            // to override so the bitmap is decoded at widget size rather than at the source
            // image's full resolution.
            val size = WidgetManager.getPreviewSize(widgetSize)
            withContext(Dispatchers.IO) {
                val width = size.first
                val height = size.second
                Glide.with(context).asBitmap().load(path)
                    .apply(RequestOptions().override(width, height))
                    .submit()
                    .get(1, TimeUnit.MINUTES)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        else -> drawBgView(widgetSize, context, path)
    }

    /**
     * Selects the layout that onDraw binds. View types 352, 354 and 351 each have their own
     * small/medium/large triple. Any other type, including the 350 and 353 handled by
     * bindCurrentWeather, falls to the _o family. Each inner when covers all three WidgetSize
     * values, so every pair resolves to a layout.
     */
    override fun getAsyncLayoutId(widgetInfo: WidgetInfo, widgetSize: WidgetSize): Int =
        when (widgetInfo.getViewType()) {
            352 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.w_s_th
                WidgetSize.MEDIUM -> R.layout.w_m_th
                WidgetSize.LARGE -> R.layout.w_l_th
            }

            354 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.w_s_fi
                WidgetSize.MEDIUM -> R.layout.w_m_fi
                WidgetSize.LARGE -> R.layout.w_l_fi
            }

            351 -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.w_s_t
                WidgetSize.MEDIUM -> R.layout.w_m_t
                WidgetSize.LARGE -> R.layout.w_l_t
            }

            else -> when (widgetSize) {
                WidgetSize.SMALL -> R.layout.w_s_o
                WidgetSize.MEDIUM -> R.layout.w_m_o
                WidgetSize.LARGE -> R.layout.w_l_o
            }
        }

    /**
     * Every type and size uses the same container layout. The difference between widgets comes
     * from the async layout chosen in getAsyncLayoutId.
     */
    override fun createRemoteViews(
        context: Context,
        widgetInfo: WidgetInfo,
        widgetSize: WidgetSize,
    ): RemoteViews = RemoteViews(context.packageName, R.layout.w_a_c)

    /**
     * Removes one registration from the shared counter and cancels the alarm only when the result
     * is exactly zero. For example, two drawn helpers leave the counter at 2; the first call
     * brings it to 1 and keeps the alarm, and the second brings it to 0 and cancels it. If the
     * counter was already 0 it becomes -1 and nothing is cancelled. None of the parameters besides
     * context is read.
     */
    override fun onUpdateAlarm(
        context: Context?,
        appWidgetId: Int,
        size: WidgetSize,
        widgetInfo: WidgetInfo?
    ) {
        if (WeatherAlarm.requestCounter.decrementAndGet() == 0) {
            WeatherAlarm.cancelAlarm(context)
        }
    }

    /**
     * Runs the steps in a fixed order: first it binds cached weather into asyncView for the view
     * type, then it may schedule the refresh alarm, then it registers this instance in the
     * counter, and finally it may start a location-based update.
     */
    override suspend fun onDraw(
        context: Context,
        widgetView: RemoteViews,
        placedWidget: WidgetInfo,
        appWidgetId: Int,
        widgetSize: WidgetSize,
        asyncView: View?,
        appWidgetManager: AppWidgetManager
    ) {
        // With no async view there is nothing to bind. The alarm scheduling and the update request
        // below are skipped as well.
        if (asyncView == null) return

        // Types 352, 354 and 351 are bound inline. Type 350, type 353 and any other type go
        // through bindCurrentWeather, and only 353 passes a typeface (the cached "dm" font).
        when (placedWidget.getViewType()) {
            352 -> {
                val tvCity = asyncView.findViewById<TextView>(R.id.tvCity)
                val tvTemp = asyncView.findViewById<TextView>(R.id.tvTemperature)
                val tvUnit = asyncView.findViewById<TextView>(R.id.tvUnit)
                val tvHL = asyncView.findViewById<TextView>(R.id.tvHL)

                // Sizes are given in pixels (COMPLEX_UNIT_PX) as returned by scaleByWidth for each
                // design size.
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(22))
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(75))
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(32))
                // tvHL is handled as possibly null here and below, so a layout without that id
                // still binds its other fields.
                tvHL?.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))

                applyTextColor(tvCity, placedWidget.textColor)
                applyTextColor(tvTemp, placedWidget.textColor)
                applyTextColor(tvUnit, placedWidget.textColor)
                applyTextColor(tvHL, placedWidget.textColor)

                // With no cached weather the views keep their layout defaults. An empty or null
                // day or hour list also leaves them, which guards the [0] accesses that follow.
                weatherRepository.getCachedWeather()?.let { weatherBean ->
                    if (weatherBean.day.isNullOrEmpty() || weatherBean.hour.isNullOrEmpty()) {
                        return@let
                    }
                    val dailyForecast = weatherBean.day[0]
                    val hourlyForecast = weatherBean.hour[0]

                    //city
                    val cityName = if (TextUtils.isEmpty(weatherBean.countryName)) {
                        weatherBean.params?.countryName
                    } else {
                        weatherBean.countryName
                    }

                    tvCity.text = cityName

                    //temperature
                    val temperatureUnit = dailyForecast.temperature?.minimum?.unit
                    tvUnit.text = "°$temperatureUnit"
                    tvTemp.text = hourlyForecast.temperature?.value.toString()
                    //high and low
                    if (tvHL != null) {
                        // Both bounds come from day[0]. For example, a maximum of 25 and a minimum
                        // of 14 give "H:25°  L:14°".
                        tvHL.text =
                            "H:${dailyForecast.temperature?.maximum?.value}°" + "  L:${dailyForecast.temperature?.minimum?.value}°"
                    }

                    //hourly
                    if (widgetSize == WidgetSize.MEDIUM || widgetSize == WidgetSize.LARGE) {
                        // The hourly row is shown only for medium and large. For this view type
                        // bindHourly takes the first three hourly entries.
                        bindHourly(asyncView, weatherBean.hour, placedWidget, null)
                    }

                    if (widgetSize == WidgetSize.LARGE) {
                        // Large adds up to three daily rows, for indices 1..3, meaning the days
                        // after today. Each row sits in its own try block, so a short list just
                        // drops rows: with two day entries, i=1 is added and i=2 and i=3 throw and
                        // are skipped.
                        val forecast = weatherBean.day
                        val llRoot = asyncView.findViewById<LinearLayout>(R.id.llDay)
                        for (i in 1..3) {
                            try {
                                val dayForecast = forecast[i]
                                // Passing llRoot with attachToRoot false gives the item
                                // LayoutParams generated by llRoot without adding it yet. The item
                                // is added explicitly at the end of the iteration.
                                val view = LayoutInflater.from(asyncView.context).inflate(
                                    R.layout.i_w_d_th, llRoot, false
                                )
                                val tvWeekDay = view.findViewById<TextView>(R.id.tvDate)
                                val ivIcon = view.findViewById<ImageView>(R.id.ivWeather)
                                val tvMax = view.findViewById<TextView>(R.id.tvMax)
                                val tvMin = view.findViewById<TextView>(R.id.tvMin)
                                val llContainer = view.findViewById<LinearLayout>(R.id.llContainer)
                                // The inner container's params must be MarginLayoutParams for this
                                // cast. A 15dp margin is set on both sides, converted to whole
                                // pixels by truncation.
                                val params = llContainer.layoutParams as MarginLayoutParams
                                params.marginEnd = dpToPxFloat(15).toInt()
                                params.marginStart = dpToPxFloat(15).toInt()
                                llContainer.layoutParams = params

                                dayForecast.day?.weatherIcon?.let { iconCode ->
                                    loadFilledWeatherIcon(ivIcon, iconCode)
                                }

                                val dayTemp = dayForecast.temperature?.maximum
                                val nightTemp = dayForecast.temperature?.minimum
                                tvMax.text = "${dayTemp?.value}°"
                                tvMin.text = "${nightTemp?.value}°"

                                // epochDate is in seconds, while Date expects milliseconds. For
                                // example, 86400 becomes 86400000.
                                val dateMillis = dayForecast.epochDate * 1000L
                                tvWeekDay.text = getLongWeekday(Date(dateMillis))
                                tvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                                tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                                tvWeekDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                                applyTextColor(tvMax, placedWidget.textColor)
                                applyTextColor(tvMin, placedWidget.textColor)
                                applyTextColor(tvWeekDay, placedWidget.textColor)
                                // Width 0 with weight 1 shares llRoot's width equally among the
                                // day cells that were actually added.
                                llRoot.addView(
                                    view, LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.MATCH_PARENT, 1f
                                    )
                                )
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            }

            // Type 354 looks its four text views up without null checks. Its layouts must contain
            // all four ids, or the setTextSize calls below throw.
            354 -> {
                val tvHL = asyncView.findViewById<TextView>(R.id.tvHL)
                val tvCity = asyncView.findViewById<TextView>(R.id.tvCity)
                val tvTemp = asyncView.findViewById<TextView>(R.id.tvTemperature)
                val tvUnit = asyncView.findViewById<TextView>(R.id.tvUnit)
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(60))
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(18))
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(25))
                tvHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))

                applyTextColor(tvCity, placedWidget.textColor)
                applyTextColor(tvTemp, placedWidget.textColor)
                applyTextColor(tvUnit, placedWidget.textColor)
                applyTextColor(tvHL, placedWidget.textColor)

                // Uses the widget's chosen font if it is cached, otherwise the cached "notable"
                // font. Both lookups can miss, so typeface stays nullable and every use below is
                // guarded.
                val typeface = WidgetManager.getCachedFont(placedWidget.font).takeIf { it != null }
                    ?: WidgetManager.getCachedFont("notable")

                if (typeface != null) {
                    try {
                        tvCity.typeface = typeface
                        tvTemp.typeface = typeface
                        tvUnit.typeface = typeface
                        tvHL.typeface = typeface

                    } catch (_: Exception) {
                    }
                }
                // Applies the same cached-weather and non-empty checks as the other branches
                // before indexing [0].
                weatherRepository.getCachedWeather()?.let { weatherBean ->
                    if (weatherBean.day.isNullOrEmpty() || weatherBean.hour.isNullOrEmpty()) {
                        return@let
                    }
                    val dailyForecast = weatherBean.day[0]
                    val hourlyForecast = weatherBean.hour[0]

                    //temperature
                    val temperature = dailyForecast.temperature?.minimum
                    val temperatureUnit = dailyForecast.temperature?.minimum?.unit
                    tvTemp.text = "${hourlyForecast.temperature?.value}°${temperatureUnit}"
                    //high and low
                    tvHL.text =
                        "H:${dailyForecast.temperature?.maximum?.value}°" + "   L:${dailyForecast.temperature?.minimum?.value}°"

                    //city
                    val cityName = if (TextUtils.isEmpty(weatherBean.countryName)) {
                        weatherBean.params?.countryName
                    } else {
                        weatherBean.countryName
                    }
                    tvCity.text = cityName
                    // The unit shown is today's minimum-temperature unit, and the large number is
                    // the first hourly temperature, the same pairing as in type 352.
                    tvUnit.text = "°${temperature?.unit}"
                    tvTemp.text =
                        hourlyForecast.temperature?.value.toString()

                    // Medium and large both get daily rows, for indices 1..4. MATCH_PARENT width
                    // with height 0 and weight 1 stacks the rows and splits llRoot's height
                    // evenly. An index the list lacks throws inside the try and only skips that
                    // row.
                    if (widgetSize == WidgetSize.MEDIUM || widgetSize == WidgetSize.LARGE) {
                        val forecast = weatherBean.day
                        val llRoot = asyncView.findViewById<LinearLayout>(R.id.llDay)
                        for (i in 1..4) {
                            try {
                                val dayForecast = forecast[i]
                                val view = LayoutInflater.from(asyncView.context).inflate(
                                    R.layout.i_w_d_fi, llRoot, false
                                )
                                val icon = view.findViewById<ImageView>(R.id.ivWeather)
                                val tvMax = view.findViewById<TextView>(R.id.tvMax)
                                val tvMin = view.findViewById<TextView>(R.id.tvMin)
                                val tvDate = view.findViewById<TextView>(R.id.tvDate)

                                dayForecast.day?.weatherIcon?.let { iconCode ->
                                    loadFilledWeatherIcon(icon, iconCode)
                                }

                                val dayTemp = dayForecast.temperature?.maximum
                                val nightTemp = dayForecast.temperature?.minimum
                                tvMax.text = "${dayTemp?.value}°"
                                tvMin.text = "${nightTemp?.value}°"

                                val dateMillis = dayForecast.epochDate * 1000L
                                tvDate.text = getLongWeekday(Date(dateMillis))
                                tvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(11))
                                tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(11))
                                tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(11))
                                // The daily rows reuse the header typeface so the whole widget
                                // shares one font.
                                if (typeface != null) {
                                    try {
                                        tvMax.typeface = typeface
                                        tvMin.typeface = typeface
                                        tvDate.typeface = typeface
                                    } catch (_: Exception) {
                                    }
                                }
                                applyTextColor(tvMax, placedWidget.textColor)
                                applyTextColor(tvMin, placedWidget.textColor)
                                applyTextColor(tvDate, placedWidget.textColor)
                                llRoot.addView(
                                    view, LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
                                    )
                                )
                            } catch (_: Exception) {
                            }
                        }
                    }

                    // Only large adds the hourly row for this type. bindHourly applies the
                    // typeface for view type 354 and shows four entries.
                    if (widgetSize == WidgetSize.LARGE) {
                        bindHourly(asyncView, weatherBean.hour, placedWidget, typeface)
                    }
                }
            }

            // Colors are applied before sizes. Small sizes only the temperature, because its H/L
            // and weather text are never filled for small below.
            351 -> {
                // temperature
                val tvTemperature = asyncView.findViewById<TextView>(R.id.tvTemperature)
                // high and low
                val tvHL = asyncView.findViewById<TextView>(R.id.tvHL)
                // weather
                val tvWeather = asyncView.findViewById<TextView>(R.id.tvWeather)
                // icon
                val ivIcon = asyncView.findViewById<ImageView>(R.id.ivWeatherIcon)

                applyTextColor(tvTemperature, placedWidget.textColor)
                applyTextColor(tvHL, placedWidget.textColor)
                applyTextColor(tvWeather, placedWidget.textColor)

                when (widgetSize) {
                    WidgetSize.SMALL -> {
                        tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(28))
                    }

                    WidgetSize.MEDIUM -> {
                        tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(28))
                        tvHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(9))
                        tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(9))
                    }

                    WidgetSize.LARGE -> {
                        tvTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(36))
                        tvHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(12))
                        tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(12))
                    }
                }

                // Applies the same cached-weather and non-empty checks as the other branches.
                weatherRepository.getCachedWeather()?.let {
                    if (it.day.isNullOrEmpty() || it.hour.isNullOrEmpty()) {
                        return@let
                    }

                    val weatherBean = it

                    // The safe calls on day and hour are belt-and-braces here, since both lists
                    // were just checked non-empty.
                    val dailyForecast = weatherBean.day?.get(0)
                    val hourlyForecast = weatherBean.hour?.get(0)
                    val iconPhrase = dailyForecast?.day?.iconPhrase
                    val minTemp = dailyForecast?.temperature?.minimum
                    val maxTemp = dailyForecast?.temperature?.maximum

                    // Joins the current hourly value with today's minimum-temperature unit. For
                    // example, 21 and "C" produce "21°C".
                    tvTemperature.text =
                        hourlyForecast?.temperature?.value.toString() + "°${minTemp?.unit}"

                    // This view type uses the thin icon set (iconSetTwo) for both the header icon
                    // and the daily rows.
                    dailyForecast?.day?.weatherIcon?.let { iconCode ->
                        loadThinWeatherIcon(ivIcon, iconCode)
                    }

                    // The weather phrase, H/L text and hourly row appear only for medium and
                    // large. For view type 351, bindHourly adds one cell per hourly entry.
                    if (widgetSize == WidgetSize.MEDIUM || widgetSize == WidgetSize.LARGE) {
                        tvWeather.text = iconPhrase
                        tvHL.text = "H:${maxTemp?.value}°" + " L:${minTemp?.value}°"

                        bindHourly(asyncView, weatherBean.hour, placedWidget, null)
                    }

                    if (widgetSize == WidgetSize.LARGE) {
                        val forecast = weatherBean.day
                        val llRoot = asyncView.findViewById<LinearLayout>(R.id.llDay)
                        // Same three-day pattern as type 352. Here the item is inflated without a
                        // parent, so its row layout comes entirely from the LayoutParams passed to
                        // addView: width shared by weight, height wrap_content.
                        for (i in 1..3) {
                            try {
                                val dayForecast = forecast[i]
                                val view = LayoutInflater.from(asyncView.context).inflate(
                                    R.layout.i_w_d_t, null, false
                                )
                                val tvDate = view.findViewById<TextView>(R.id.tvDate)
                                val ivWeather = view.findViewById<ImageView>(R.id.ivWeather)
                                val tvMax = view.findViewById<TextView>(R.id.tvMax)
                                val tvMin = view.findViewById<TextView>(R.id.tvMin)

                                dayForecast.day?.weatherIcon?.let { iconCode ->
                                    loadThinWeatherIcon(ivWeather, iconCode)
                                }

                                val dayTemp = dayForecast.temperature?.maximum
                                val nightTemp = dayForecast.temperature?.minimum

                                tvMax.text = "${dayTemp?.value}°"
                                tvMin.text = "${nightTemp?.value}°"

                                // Uses short weekday names. epochDate is in seconds, so it is
                                // multiplied by 1000 to get milliseconds.
                                tvDate.text = getShortWeekday(Date(dayForecast.epochDate * 1000))

                                tvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(12))
                                tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(12))
                                tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(12))

                                applyTextColor(tvMax, placedWidget.textColor)
                                applyTextColor(tvMin, placedWidget.textColor)
                                applyTextColor(tvDate, placedWidget.textColor)

                                llRoot.addView(
                                    view, LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                                    )
                                )
                            } catch (_: Exception) {
                            }
                        }
                    }
                }
            }

            350 -> {
                bindCurrentWeather(asyncView, widgetSize, placedWidget, null)
            }

            353 -> {
                // Only this type passes a typeface into bindCurrentWeather. That switches on the
                // italic font and the 353-specific icon choices there and in bindHourly.
                bindCurrentWeather(asyncView, widgetSize, placedWidget, WidgetManager.getCachedFont("dm"))
            }

            else -> {
                bindCurrentWeather(asyncView, widgetSize, placedWidget, null)
            }
        }
        // The count is read before this instance registers below. Because && binds tighter than
        // ||, asyncUpdate is true when the count is 0, or when no pending intent exists and
        // checkUpdate(false) returns true. For example, a count of 2 with a pending intent already
        // stored gives false.
        val requestCount = WeatherAlarm.requestCounter.get()
        val asyncUpdate = requestCount == 0
                || WeatherAlarm.pendingIntent == null
                && weatherRepository.checkUpdate(false)

        // schedule the next refresh at the next full hour plus a few random minutes
        if (requestCount <= 0 || WeatherAlarm.pendingIntent == null) {
            val intent =
                Intent(context, WidgetReceiver::class.java).apply {
                    action = "android.lorvotec.widget.action.ACTION_WEATHER_UPDATE"
                }
            // Request code 9999 with FLAG_UPDATE_CURRENT yields the same broadcast PendingIntent
            // for this action on every call, with extras replaced. FLAG_IMMUTABLE satisfies the
            // explicit-mutability requirement of newer Android releases.
            WeatherAlarm.pendingIntent = PendingIntent.getBroadcast(
                context, 9999, intent, PendingIntent.FLAG_UPDATE_CURRENT
                        or PendingIntent.FLAG_IMMUTABLE
            )
            // The cast is to a nullable type, so a missing alarm service gives null and the alarm
            // step is skipped. The pending intent is still stored.
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            if (alarmManager != null) {
                val calendar = Calendar.getInstance()
                // Adds a random delay of 0 to 5 minutes inclusive past the next full hour.
                val randomMinute = (0..5).random()
                calendar.timeInMillis = System.currentTimeMillis()
                var minutesToAdd = 60
                try {
                    // Reads the current minute through the "mm" pattern. At minute 37 with a
                    // random value of 3, minutesToAdd is 60 - 37 + 3 = 26, which lands on minute 3
                    // of the next hour. If formatting or parsing fails, the fallback is exactly 60
                    // minutes. Seconds are not reset, so the alarm keeps the current second.
                    val simpleDateFormat = SimpleDateFormat("mm")
                    val minute = simpleDateFormat.format(
                        Date(calendar.timeInMillis)
                    )
                    minutesToAdd = 60 - minute.toInt() + randomMinute
                } catch (ignore: Exception) {

                }
                calendar.add(Calendar.MINUTE, minutesToAdd)

                // A scheduling exception is swallowed. WeatherAlarm.pendingIntent stays set
                // anyway, so later draws see it as non-null and do not reschedule while the
                // counter is positive.
                WeatherAlarm.pendingIntent?.let {
                    try {
                        AlarmScheduler.schedule(
                            alarmManager,
                            AlarmManager.RTC_WAKEUP,
                            calendar.timeInMillis,
                            it
                        )
                    } catch (e: Exception) {

                    }
                }
            }
        }

        // Registration happens after the scheduling check, so the first helper still sees a count
        // of 0 above. Each instance is counted once, matching the single decrement in
        // onUpdateAlarm.
        if (!started.get()) {
            WeatherAlarm.requestCounter.incrementAndGet()
            started.set(true)
        }
        if (asyncUpdate) {
            // Every outcome below ends in this callback, which forwards the WeatherBean (possibly
            // null) to CallbackDispatcher.
            val callback: (WeatherBean?) -> Unit = { CallbackDispatcher(context, 4).invoke(it) }
            try {
                // If no update is due, the cached weather goes straight to the callback and no
                // location is requested.
                if (!weatherRepository.checkUpdate(false)) {
                    callback(weatherRepository.getCachedWeather())
                    return
                }

                // The location client is built from app rather than the widget context passed in.
                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(
                    app
                )

                // Asks once for the current location at low-power priority, with
                // NeverCancelledToken as the cancellation token. A successful fix goes to
                // LocationResultHandler with the repository and callback. A task failure, or an
                // exception thrown while starting the request, sends the cached weather instead.
                fusedLocationProviderClient.getCurrentLocation(
                    Priority.PRIORITY_LOW_POWER, NeverCancelledToken()
                )
                    .addOnSuccessListener(LocationResultHandler(0, weatherRepository, callback)::invoke)
                    .addOnFailureListener { e ->
                        callback(weatherRepository.getCachedWeather())
                    }
            } catch (e: Exception) {
                callback(weatherRepository.getCachedWeather())
            }
        }
    }

    /**
     * Shared binding for every view type not handled inline. typeface is non-null only for the 353
     * call. That value turns on italics, trailing spaces, the filled icon set and the 353
     * daily-row font handling.
     */
    private fun bindCurrentWeather(
        asyncView: View, widgetSize: WidgetSize, placedWidget: WidgetInfo, typeface: Typeface?
    ) {
        val tvCity = asyncView.findViewById<TextView>(R.id.tvCity)
        val tvTemp = asyncView.findViewById<TextView>(R.id.tvTemperature)
        val tvUnit = asyncView.findViewById<TextView>(R.id.tvUnit)
        val tvHL = asyncView.findViewById<TextView>(R.id.tvHL)
        val tvWeather = asyncView.findViewById<TextView>(R.id.tvWeather)
        val ivIcon = asyncView.findViewById<ImageView>(R.id.ivWeatherIcon)
        applyTextColor(tvCity, placedWidget.textColor)
        applyTextColor(tvTemp, placedWidget.textColor)
        applyTextColor(tvUnit, placedWidget.textColor)
        applyTextColor(tvHL, placedWidget.textColor)
        applyTextColor(tvWeather, placedWidget.textColor)
        // The three sizes differ only in the temperature: medium uses 40, while small and large
        // use 45. All other fields share sizes.
        when (widgetSize) {
            WidgetSize.SMALL -> {
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(18))
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(45))
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(20))
                tvHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))
                tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))
            }

            WidgetSize.MEDIUM -> {
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(18))
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(40))
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(20))
                tvHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))
                tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))
            }

            WidgetSize.LARGE -> {
                tvCity.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(18))
                tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(45))
                tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(20))
                tvHL.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))
                tvWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(14))
            }
        }

        if (typeface != null) {
            try {
                // Each field gets the given font with ITALIC requested as the style. Any failure
                // is swallowed and leaves the layout's default typeface.
                tvCity.setTypeface(typeface, Typeface.ITALIC)
                tvTemp.setTypeface(typeface, Typeface.ITALIC)
                tvUnit.setTypeface(typeface, Typeface.ITALIC)
                tvHL.setTypeface(typeface, Typeface.ITALIC)
                tvWeather.setTypeface(typeface, Typeface.ITALIC)
            } catch (_: Exception) {
            }
        }
        // Applies the same cached-weather and non-empty checks as the inline branches before
        // reading [0].
        weatherRepository.getCachedWeather()?.let { weatherBean ->
            if (weatherBean.day.isNullOrEmpty() || weatherBean.hour.isNullOrEmpty()) {
                return@let
            }
            val dailyForecast = weatherBean.day[0]
            val hourlyForecast = weatherBean.hour[0]
            //weather
            val iconPhrase = dailyForecast.day?.iconPhrase

            //temperature
            val temperature = dailyForecast.temperature?.minimum
            tvWeather.text = iconPhrase
            //high and low
            tvHL.text =
                "H:${dailyForecast.temperature?.maximum?.value}°" + " L:${dailyForecast.temperature?.minimum?.value}°"

            //city
            val cityName = if (TextUtils.isEmpty(weatherBean.countryName)) {
                weatherBean.params?.countryName
            } else {
                weatherBean.countryName
            }

            tvCity.text = cityName
            tvUnit.text = "°${temperature?.unit}"
            tvTemp.text =
                hourlyForecast.temperature?.value.toString()
            // Appends a single trailing space to H/L, city and temperature whenever a typeface was
            // passed, which in the shown callers means view type 353.
            if (typeface != null) {
                tvHL.text = "${tvHL.text} "
                tvCity.text = "${tvCity.text} "
                tvTemp.text = "${tvTemp.text} "
            }

            // View type 353 takes its icon from iconMap; the others use iconSetOne.
            dailyForecast.day?.weatherIcon?.let { iconCode ->
                val viewType = placedWidget.getViewType()
                if (viewType == 353) {
                    loadFilledWeatherIcon(ivIcon, iconCode)
                } else {
                    loadWeatherIcon(ivIcon, iconCode)
                }
            }

            if (widgetSize == WidgetSize.MEDIUM || widgetSize == WidgetSize.LARGE) {
                bindHourly(asyncView, weatherBean.hour, placedWidget, typeface)
            }

            // Large adds a row for every day from index 1 to the last, with no fixed cap; a
            // five-day list yields four rows. Each row is added with llRoot's default
            // LayoutParams.
            if (widgetSize == WidgetSize.LARGE) {
                val forecast = weatherBean.day
                val viewType = placedWidget.getViewType()
                val llRoot = asyncView.findViewById<LinearLayout>(R.id.llDay)
                val size = forecast.size
                for (i in 1 until size) {
                    val dayForecast = forecast[i]
                    val view = LayoutInflater.from(asyncView.context).inflate(R.layout.i_w_d, null, false)
                    val tv = view.findViewById<TextView>(R.id.tvDate)
                    val ivWeather = view.findViewById<ImageView>(R.id.ivWeather)
                    val tvMax = view.findViewById<TextView>(R.id.tvMax)
                    val tvMin = view.findViewById<TextView>(R.id.tvMin)
                    dayForecast.day?.weatherIcon?.let { iconCode ->
                        loadWeatherIcon(ivWeather, iconCode)
                    }

                    val dayTemp = dayForecast.temperature?.maximum
                    val nightTemp = dayForecast.temperature?.minimum
                    tvMax.text = "${dayTemp?.value}°"
                    tvMin.text = "${nightTemp?.value}°"

                    val dateMillis = dayForecast.epochDate * 1000L
                    tv.text = getShortWeekday(Date(dateMillis))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                    tvMax.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                    tvMin.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                    // The italic styling and trailing space on tvMin apply only to type 353, the
                    // only caller that passes a typeface.
                    if (typeface != null && viewType == 353) {
                        try {
                            tv.setTypeface(typeface, Typeface.ITALIC)
                            tvMax.setTypeface(typeface, Typeface.ITALIC)
                            tvMin.setTypeface(typeface, Typeface.ITALIC)
                            tvMin.text = "${tvMin.text} "
                        } catch (_: Exception) {
                        }
                    }
                    applyTextColor(tvMax, placedWidget.textColor)
                    applyTextColor(tvMin, placedWidget.textColor)
                    applyTextColor(tv, placedWidget.textColor)
                    llRoot.addView(view)
                }
            }
        }
    }

    /**
     * Fills llHour with one cell per hourly entry: 3 for view type 352, 4 for 354, and the whole
     * list otherwise. For 352 and 354 the list must hold at least that many entries, since
     * indexing is unguarded. Callers only guarantee it is non-empty.
     */
    private fun bindHourly(
        asyncView: View, hourly: List<WeatherHour>, placedWidget: WidgetInfo, typeface: Typeface?
    ) {
        val viewType = placedWidget.getViewType()
        val size = if (viewType == 352) 3 else
            if (viewType == 354) 4 else hourly.size
        val llRoot = asyncView.findViewById<LinearLayout>(R.id.llHour)

        for (i in 0 until size) {
            val weatherHour = hourly[i]

            // Only the 352 item is inflated against llRoot, which gives it MarginLayoutParams that
            // the margin code below relies on. The others are inflated without a parent and get
            // their params at addView.
            val view = when (viewType) {
                352 -> LayoutInflater.from(asyncView.context).inflate(
                    R.layout.i_w_h_th, llRoot, false
                )

                354 -> LayoutInflater.from(asyncView.context).inflate(
                    R.layout.i_w_h_fi, null, false
                )

                351 -> LayoutInflater.from(asyncView.context).inflate(
                    R.layout.i_w_h_t, null, false
                )

                else -> LayoutInflater.from(asyncView.context).inflate(R.layout.i_w_h, null, false)
            }
            val tvTime = view.findViewById<TextView>(R.id.tvTime)
            val ivWeather = view.findViewById<ImageView>(R.id.ivWeather)
            val tvDegree = view.findViewById<TextView>(R.id.tvDegree)
            // Follows the device's 12/24-hour setting. The 12-hour pattern has no AM/PM marker, so
            // 15:00 shows as "03:00". epochDateTime is in seconds, hence the ×1000.
            val timePattern =
                if (DateFormat.is24HourFormat(tvTime.context)) "HH:mm" else "hh:mm"
            val simpleDateFormat = SimpleDateFormat(timePattern)
            tvTime.text = simpleDateFormat.format(Date(weatherHour.epochDateTime * 1000))

            val temp = weatherHour.temperature
            // A null temperature prints as "null°" through string interpolation.
            tvDegree.text = "${temp?.value}°"

            applyTextColor(tvTime, placedWidget.textColor)
            applyTextColor(tvDegree, placedWidget.textColor)

            // Italic font with a trailing space applies to type 353, while 354 gets the plain
            // font. Any other type ignores a typeface even if one is passed.
            if (typeface != null && viewType == 353) {
                try {
                    tvDegree.setTypeface(typeface, Typeface.ITALIC)
                    tvTime.setTypeface(typeface, Typeface.ITALIC)
                    tvDegree.text = "${tvDegree.text} "
                } catch (_: Exception) {
                }
            }

            if (typeface != null && viewType == 354) {
                try {
                    tvDegree.typeface = typeface
                    tvTime.typeface = typeface
                } catch (_: Exception) {
                }
            }

            when (viewType) {
                352 -> {
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(11))
                    tvDegree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(11))
                    weatherHour.weatherIcon.let { iconCode ->
                        loadFilledWeatherIcon(ivWeather, iconCode)
                    }
                    // The first two of the three cells get a 22dp end margin and the third (i ==
                    // 2) gets none, which spaces the cells without a gap after the last. The cast
                    // holds because this item was inflated with llRoot as parent.
                    if (i != 2) {
                        val params = view.layoutParams as MarginLayoutParams
                        params.marginEnd = dpToPxFloat(22).toInt()
                        llRoot.addView(view, params)
                    } else {
                        llRoot.addView(
                            view, LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )
                    }
                }

                // Weight 1 with zero width spreads the cells evenly across llHour. The same layout
                // params are used for 351 and the default branch.
                354 -> {
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(16))
                    tvDegree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(16))
                    loadFilledWeatherIcon(ivWeather, weatherHour.weatherIcon)
                    llRoot.addView(
                        view, LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                        )
                    )
                }

                351 -> {
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(8))
                    tvDegree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(10))
                    loadThinWeatherIcon(ivWeather, weatherHour.weatherIcon)
                    llRoot.addView(
                        view, LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                        )
                    )
                }

                else -> {
                    tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(10))
                    tvDegree.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleByWidth(13))
                    // The default branch serves both 350 and 353, so the icon set is chosen again
                    // here: iconMap for 353, iconSetOne for the others.
                    if (viewType == 353) {
                        loadFilledWeatherIcon(ivWeather, weatherHour.weatherIcon)
                    } else {
                        loadWeatherIcon(ivWeather, weatherHour.weatherIcon)
                    }
                    llRoot.addView(
                        view, LinearLayout.LayoutParams(
                            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f
                        )
                    )
                }
            }
        }
    }

    /**
     * Looks iconCode up in iconSetOne and converts the value to an Int resource id. A missing key
     * leaves the image unchanged, and any exception during the lookup, conversion or set is
     * swallowed with the same result.
     */
    protected fun loadWeatherIcon(imageView: ImageView?, iconCode: Int) {
        try {
            val resId = weatherRepository.iconSetOne[iconCode]?.toInt()
            resId?.let { imageView?.setImageResource(it) }
        } catch (e: Exception) {
        }
    }

    /**
     * Same lookup as loadWeatherIcon but against iconSetTwo, used for the thin style of view type
     * 351.
     */
    protected fun loadThinWeatherIcon(imageView: ImageView?, iconCode: Int) {
        try {
            val resId = weatherRepository.iconSetTwo[iconCode]?.toInt()
            resId?.let { imageView?.setImageResource(it) }
        } catch (e: Exception) {
        }
    }

    /**
     * Same lookup against iconMap, used by view types 352 and 354, view type 353 in
     * bindCurrentWeather, and 353's hourly cells.
     */
    protected fun loadFilledWeatherIcon(imageView: ImageView?, iconCode: Int) {
        try {
            val resId = weatherRepository.iconMap[iconCode]?.toInt()
            resId?.let { imageView?.setImageResource(it) }
        } catch (e: Exception) {
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the list index is dayOfWeek -
     * 1. Monday (2) reads index 1, and the list must hold seven names starting with Sunday. The
     * day is computed in the device's default time zone.
     */
    fun getShortWeekday(date: Date): String {
        val cal = Calendar.getInstance().apply { time = date }
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

        return if (dayOfWeek in 1..7) dayNamesShort[dayOfWeek - 1] else ""
    }

    /**
     * Same mapping as getShortWeekday, reading from the long-name list. The in 1..7 check returns
     * "" for any value outside the Calendar range.
     */
    fun getLongWeekday(date: Date): String {
        val cal = Calendar.getInstance().apply { time = date }
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)

        return if (dayOfWeek in 1..7) dayNamesLong[dayOfWeek - 1] else ""
    }

    /**
     * The name lists are resolved on first access through ProviderFactory and cast unchecked to
     * List<String>. A wrong element type would surface only when a name is read.
     */
    private companion object {
        @Suppress("UNCHECKED_CAST")
        val dayNamesShort: List<String> by lazy { ProviderFactory(14).invoke() as List<String> }
        @Suppress("UNCHECKED_CAST")
        val dayNamesLong: List<String> by lazy { ProviderFactory(15).invoke() as List<String> }

        /**
         * Color.parseColor accepts "#RRGGBB", "#AARRGGBB" and the named colors it knows. A null,
         * empty or unparseable textColor throws, and the catch falls back to white. A null view is
         * ignored, so callers can pass views found by id without checking.
         */
        fun applyTextColor(textView: TextView?, textColor: String?) {
            if (textView == null) return
            try {
                textView.setTextColor(Color.parseColor(textColor))
            } catch (e: Exception) {
                textView.setTextColor(Color.parseColor("#ffffff"))
            }
        }
    }
}
