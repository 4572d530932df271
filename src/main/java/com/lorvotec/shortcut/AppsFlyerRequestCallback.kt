/*
 * Implements the AppsFlyer request listener with empty callbacks, so the outcome of every request
 * is ignored.
 */
package com.lorvotec.shortcut

import com.appsflyer.attribution.AppsFlyerRequestListener

class AppsFlyerRequestCallback() : AppsFlyerRequestListener {

    override fun onSuccess() {
    }

    override fun onError(code: Int, message: String) {
    }
}
