package com.lorvotec.shortcut

import repository.RewardRepository

/** Adds the gift points to the coin balance. */
private suspend fun MainActivity.loadGiftPoints() {
    RewardRepository.instance
        .addCoins(MainActivity.getGiftPointsAmount(this))
}
