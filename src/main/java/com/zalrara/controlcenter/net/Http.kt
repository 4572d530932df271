/*
 * Creates the WeatherApi on first access and keeps it; create returns that same instance, cast to
 * T.
 */
package com.zalrara.controlcenter.net

import com.lorvotec.shortcut.common.utils.ProviderFactory

/**
 * The control center's API client: its only interface, [WeatherApi], is built once by
 * ProviderFactory 24.
 */
object Http {
    val weatherApi: WeatherApi by lazy { ProviderFactory(24).invoke() as WeatherApi }

    inline fun <reified T> create(): T = weatherApi as T
}
