/*
 * Starts a single remote config fetch and makes sure the Facebook SDK and the analytics logger get
 * set up. initRemoteConfig launches initNecessary in viewModelScope, which moves the work to
 * Dispatchers.IO. The fetched and fetching flags on RemoteConfig stop a second fetch: fetching is
 * set before the request, and both flags change in the completion listener. The Facebook step runs
 * on each call while AnalyticsHolder.logger is null.
 */
package com.lorvotec.shortcut.app.splash.viewmodel

import androidx.work.impl.model.app
import analytics.AnalyticsHolder
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.common.extension.TaggedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun SplashViewModel.initRemoteConfig() {
    viewModelScope.launch {
        initNecessary()
    }
}

internal suspend fun SplashViewModel.initNecessary() {
    withContext(Dispatchers.IO) {
        if (remoteconfig.RemoteConfig.fetched || remoteconfig.RemoteConfig.fetching) {
            // already fetched or a fetch is in progress
        } else {
            try {
                remoteconfig.RemoteConfig.fetching = true
                SystemClock.elapsedRealtime()
                // The reset happens before the fetch, and the flag is cleared so it runs once per
                // request for a reset.
                if (remoteconfig.RemoteConfig.needsReset) {
                    remoteconfig.RemoteConfig.remoteConfig.reset()
                    remoteconfig.RemoteConfig.needsReset = false
                }
                // Only attaches the listener; this function does not wait for the fetch to
                // complete. On completion the fetch counts as done and is not started again.
                remoteconfig.RemoteConfig.remoteConfig.fetchAndActivate().addOnCompleteListener {
                    remoteconfig.RemoteConfig.fetched = true
                    remoteconfig.RemoteConfig.fetching = false
                }
                // The update listener is attached only on calls that start a fetch.
                remoteconfig.RemoteConfig.remoteConfig.addOnConfigUpdateListener(remoteconfig.RemoteConfigUpdateListener())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val application: ShortCutApplication = app
        if (AnalyticsHolder.logger == null) {
            // When the SDK is not yet initialized, this call only starts initialization and the
            // logger stays null, so it is created on a later call.
            if (FacebookSdk.isInitialized())
                AnalyticsHolder.logger = AppEventsLogger.newLogger(application)
            else FacebookSdk.sdkInitialize(application, TaggedListener(application, 13))
        }
    }
}
