package com.lorvotec.widget.manager

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.lorvotec.widget.model.WeatherBean
import kotlin.jvm.internal.Ref

// The weather requests started by LocationResultHandler and LocationUpdateListener.

/** Weather for the repository's last known fix, or for its cached place when there is none. */
internal suspend fun requestLocationFromLm(repository: WeatherLocationRepository, update: (WeatherBean?) -> Unit) =
    RequestLocationFromLmWeather(repository, update).run()

/** Weather for a fresh fix. */
internal suspend fun requestCurrentLocation(repository: WeatherLocationRepository, location: Location, update: (WeatherBean?) -> Unit) =
    repository.onLocationChangedWithLocation(location, update)

/** Waits 8 s for the network fix that listener requested, then falls back without it. */
internal suspend fun requestLocationFromLm(
    responded: Ref.BooleanRef,
    locationManager: LocationManager,
    listener: LocationListener,
    repository: WeatherLocationRepository,
    update: (WeatherBean?) -> Unit
) = RequestLocationFromLmTimeout(responded, locationManager, listener, repository, update).run()
