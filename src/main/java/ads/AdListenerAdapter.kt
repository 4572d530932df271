package ads

import adcallback.AdListener2

abstract class AdListenerAdapter : AdListener2() {
    /**
     * Forwards to [onUserEarnedReward] by default, so listeners that ignore rewards need not
     * override either.
     */
    open fun onAdRewarded(unitId: String) = onUserEarnedReward(unitId)

    /** The user earned the reward of [unitId]; empty by default. */
    open fun onUserEarnedReward(unitId: String) {}
}
