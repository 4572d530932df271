/*
 * Runs as a started service to receive configuration changes, hiding the sticker in landscape and
 * showing it in portrait. isRunning tells other code whether the service is currently started.
 */
package com.lorvotec.shortcut.app.sticker

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder

class ConfigurationService : Service() {

    /**
     * Binding is not offered; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        isRunning = true
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                StickerHelper.hideSticker()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                StickerHelper.showSticker()
            }
        }
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    companion object {
        /**
         * A static field for Java callers; true from the first start command until onDestroy.
         */
        @JvmField
        var isRunning = false
    }

}
