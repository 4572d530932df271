/*
 * Declares a single accessor, locationRepository, through which callers obtain the weather
 * location repository.
 */
package entrypoint

import com.lorvotec.widget.manager.WeatherLocationRepository

/** Reads the app's single WeatherLocationRepository from the app component. */
interface WeatherEntryPoint {
    fun locationRepository(): WeatherLocationRepository
}
