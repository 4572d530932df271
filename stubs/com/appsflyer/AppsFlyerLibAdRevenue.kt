// Stand-in for AppsFlyerLib.logAdRevenue(AFAdRevenueData, Map) of AppsFlyer SDK 6.15+ (only 6.13.0,
// which lacks it, is served here). The stand-in sends nothing.
package com.appsflyer

@Suppress("UNUSED_PARAMETER")
fun AppsFlyerLib.logAdRevenue(adRevenueData: AFAdRevenueData, additionalParameters: Map<String, Any>?) {
}
