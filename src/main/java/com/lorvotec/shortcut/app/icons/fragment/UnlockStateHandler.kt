/*
 * Applies one unlock state value to this fragment.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.Bundle
import analytics.AnalyticsLogger

internal fun DiyChangeIconFragment.handleVipChange(vip: Boolean) {
    // Only true logs the unlock analytics event and calls updateUnlockView(false); both values
    // redraw the adapter.
    if (vip) {
        val bundle = Bundle()
        bundle.putString("unlock_type", "vip")
        AnalyticsLogger.logLayoutEvent("diy_detail_page", "unlock", bundle)
        updateUnlockView(false)
    }
    iconAdapter.notifyDataSetChanged()
}
