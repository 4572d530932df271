/*
 * Converts each AdMob paid event into a revenue figure in currency units, stores it under the
 * slot, and sends a parameter bundle to the tracker keyed by the unit id.
 */
package app.ads

import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.AdUnitRevenueData

/**
 * Paid event of one AdMob ad: remembers the revenue per slot (for user-value unit picking) and
 * reports it to [tracker] as "ad_revenue" (nothing is reported while the tracker is null).
 * [adType] names the format in the event (BANNER, INTERSTITIAL, APPOPEN, REWARD, NATIVE).
 */
class AdMobPaidListener(
    private val slotId: String,
    private val slotUnitId: String,
    private val adType: String,
    private val responseInfo: ResponseInfo?,
    private val tracker: AdTracker?
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        // AdMob reports micros of the currency unit.
        val revenue = adValue.valueMicros / 1_000_000.0
        // Stored before the tracker's null check, so revenue is kept per slot even when nothing is
        // reported.
        AdUnitRevenueData.setSlotAdUnitRevenue(slotId, revenue)
        val params = Bundle()
        params.putString("AD_PLATFORM", "AdMob")
        params.putString("CURRENCY_CODE", adValue.currencyCode)
        params.putDouble("REVENUE", revenue)
        params.putString("AD_TYPE", adType)
        params.putString("UNIT_ID", slotUnitId)
        // Null when responseInfo is null, so NETWORK_NAME then holds a null string.
        params.putString("NETWORK_NAME", responseInfo?.mediationAdapterClassName)
        tracker?.logAdEvent(slotUnitId, "ad_revenue", params)
    }
}
