/*
 * isUnlockRewardReady asks whether a slot has a loaded ad; loadUnlockReward starts a load that
 * reports to an optional listener.
 */
package ads

import android.content.Context

/**
 * A rewarded slot loader (UnlockRewardManager loads level by level, SlotAdLoader picks a unit by
 * revenue). Both load the "unlockReward" slot.
 */
interface RewardAd {
    fun isUnlockRewardReady(slotId: String): Boolean

    fun loadUnlockReward(context: Context, listener: AdListenerAdapter?)
}
