/*
 * Counts the gems source with VipFloatDialogs first, then asks AdManager to show the reward ad for
 * unitId.
 */
package viewmodel

import android.app.Activity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager

fun showRewardAdAfterLoad(activity: Activity, unitId: String) {
    VipFloatDialogs.countSource(VipFloatDialogs.sourceGems)
    AdManager.showRewardAdForUnit(activity, unitId)
}
