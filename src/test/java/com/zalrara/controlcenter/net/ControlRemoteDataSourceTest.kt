package com.zalrara.controlcenter.net

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import start.AppHostRunner
import start.TestServer
import start.onMain

/** The control center's weather search, through its own client to the content server stand-in. */
@RunWith(AppHostRunner::class)
class ControlRemoteDataSourceTest {
    init { TestServer.url }

    @Test
    fun weatherOfTheNearestPlace() {
        val weather = onMain { withContext(Dispatchers.IO) { ControlRemoteDataSource.searchWeather(48.8, 2.3, 5, "") } }!!
        assertEquals("France", weather.countryName)
        assertEquals(12, weather.hour.size)
        assertEquals(5, weather.day.size)
        val tokyo = onMain { withContext(Dispatchers.IO) { ControlRemoteDataSource.searchWeather(35.6, 139.7, 5, "") } }!!
        assertEquals("Japan", tokyo.countryName)
    }
}
