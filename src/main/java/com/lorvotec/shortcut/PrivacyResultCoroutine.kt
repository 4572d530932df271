/*
 * Adds the gift point amount computed for the main activity to the shared RewardRepository as
 * coins on each call.
 */
package com.lorvotec.shortcut

import repository.RewardRepository

class PrivacyResultCoroutine(private val mainActivity: MainActivity) {
    suspend fun invoke() {
        val rewardRepository = RewardRepository.getInstance()
        val amount = MainActivity.getGiftPointsAmount(mainActivity)
        rewardRepository.addCoins(amount)
    }
}
