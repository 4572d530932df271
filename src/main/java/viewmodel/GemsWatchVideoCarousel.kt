/*
 * Builds a carousel style whose layoutMode is the ad counter capped at maxCount, times ten, plus
 * the remote task_ad value; counter 7, maxCount 5 and task_ad 50 give 100.
 */
package viewmodel

import remoteconfig.RemoteConfig
import app.layout.CarouselLayoutStyle
import repository.RewardRepository

fun GemsWatchVideoViewModel.loadCarouselLayout(): CarouselLayoutStyle {
    val carousel = CarouselLayoutStyle()
    val day = RemoteConfig.getString(
        "task_ad",
        "50"
    ).toInt()
    val counter = (repository as RewardRepository).adCounter.value.get()
    val maxCount = repository.maxCount
    val count = if (counter > maxCount) maxCount else counter
    carousel.layoutMode = count * 10 + day
    return carousel
}
