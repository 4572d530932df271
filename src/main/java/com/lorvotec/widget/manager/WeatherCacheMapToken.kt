/*
 * Gson type token that keeps the HashMap<Long, WeatherBean> generic type for deserializing cached
 * weather.
 */
package com.lorvotec.widget.manager

import com.google.gson.reflect.TypeToken
import com.lorvotec.widget.model.WeatherBean

private class WeatherCacheMapToken : TypeToken<HashMap<Long, WeatherBean>>() {}
