/*
 * Counts the gems source with VipFloatDialogs, then shows the reward ad for the given unit on the
 * activity.
 */
package viewmodel

import android.app.Activity
import com.lorvotec.shortcut.app.vip.VipFloatDialogs
import com.lorvotec.shortcut.common.ad.AdManager

fun showRewardAfterLoad(activity: Activity, unitId: String) {
    VipFloatDialogs.countSource(VipFloatDialogs.sourceGems)
    AdManager.showRewardAdForUnit(activity, unitId)
}
