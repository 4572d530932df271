package com.lorvotec.shortcut

import container.AppContainer
import repository.RewardRepository

/**
 * Throws ClassCastException if the repository is not a RewardRepository.
 */
private suspend fun MainActivity.loadGiftPoints() {
    (AppContainer.coinRepository() as RewardRepository)
        .grantGiftPoints(MainActivity.getGiftPointsAmount(this))
}
