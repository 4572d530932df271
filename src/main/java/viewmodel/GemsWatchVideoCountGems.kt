/*
 * Returns the capped ad counter times ten plus the remote task_ad value; counter 2 with the
 * default 50 gives 70.
 */
package viewmodel

import remoteconfig.RemoteConfig
import repository.RewardRepository

fun GemsWatchVideoViewModel.countGems(): Int {
    val gemsDay = RemoteConfig.getString(
        "task_ad",
        "50"
    ).toInt()
    val counter = (repository as RewardRepository).adCounter.value.get()
    val maxCount = repository.maxCount
    val count = if (counter > maxCount) maxCount else counter
    return count * 10 + gemsDay
}
