/*
 * Handles Firebase messaging callbacks: incoming messages only reach the base handler, and each
 * new token is forwarded to AppsFlyer as its uninstall-tracking token.
 */
package com.lorvotec.shortcut.common.push

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }
}
