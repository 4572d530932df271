/*
 * Receives the SDK's conversion and attribution results, successes and failures alike, and
 * discards them, error text included.
 */
package com.lorvotec.shortcut

import com.appsflyer.AppsFlyerConversionListener

/**
 * Passed to AppsFlyerLib.init. Conversion and attribution data are not used by the app, so every
 * callback is empty.
 */
class AppsFlyerConversionCallback : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
    }

    override fun onConversionDataFail(error: String?) {
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
    }

    override fun onAttributionFailure(error: String?) {
    }
}
