/*
 * Parcelable search payload with hourly and daily lists, a nullable country name and params; @Keep
 * preserves field names for Gson under shrinking.
 */
package com.zalrara.controlcenter.net

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.JsonAdapter

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WeatherData(
    val hour: List<HourlyWeather>,
    val countryName: String?,
    @JsonAdapter(JsonToStringAdapter::class)
    val params: String?,
    val day: List<DailyWeather>,
) : Parcelable
