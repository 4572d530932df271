/*
 * Keeps process-wide revenue counters in volatile fields, so a write on one thread is seen by the
 * others. The purchase threshold is read from remote config only once, on first access.
 */
package analytics

import remoteconfig.RemoteConfig
import java.util.Currency

/**
 * Running ad revenue sums of AdTracker (USD), cached in MMKV between launches.
 */
object AdRevenueState {
    /** Revenue not yet logged as Total_Ads_Revenue_001 (logged once it reaches 0.01). */
    @Volatile
    var totalRevenue = 0f

    /** Revenue summed towards the purchase threshold; -1 when there is no threshold. */
    @Volatile
    var remoteReportRevenue = 0f

    /**
     * Remote config purchase_threshold_value: at this sum the revenue is sent to Facebook as a
     * purchase. A blank, unparsable or failing value gives 0, which turns that off.
     */
    val revenueThreshold: Float by lazy {
        try {
            // For example "2.5" gives 2.5f, while "abc" makes toFloatOrNull return null and so
            // gives 0f.
            RemoteConfig.getString("purchase_threshold_value", "0").toFloatOrNull() ?: 0f
        } catch (th: Throwable) {
            0f
        }
    }

    val currency: Currency = Currency.getInstance("USD")
}
