/*
 * Parcelable weather condition pair whose fields map from the capitalized JSON keys IconPhrase and
 * WeatherIcon through SerializedName.
 */
package com.zalrara.controlcenter.net

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class WeatherPeriod(
    @SerializedName("IconPhrase")
    val iconPhrase: String,
    @SerializedName("WeatherIcon")
    val weatherIcon: Int,
) : Parcelable
