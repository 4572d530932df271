/*
 * Asks WidgetWorkHelper to refresh the "equipment_panel" widget category when the observed setting
 * changes. It does so only while the keyguard is unlocked and only when the brightness percent
 * differs from the value seen at the last refresh.
 */
package com.lorvotec.widget.widgethelper

import android.app.KeyguardManager
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import androidx.work.impl.model.app
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetWorkHelper

class BrightnessObserver(handler: Handler) : ContentObserver(handler) {
    private var lastBrightness = 0

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        try {
            val application = app
            val km = application.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // Changes that arrive while the device is locked are dropped without touching
            // lastBrightness, so the first change after unlocking is compared against the last
            // value that was actually refreshed.
            if (km.isKeyguardLocked) return
            val brightness = SystemUtils.getScreenBrightnessPercent()

            if (lastBrightness == brightness) {
                return
            }

            WidgetWorkHelper.updateCategory(app,
                "equipment_panel",
                "android.lorvotec.widget.action.BRIGHTNESS_CHANGE")
            // This is stored only after updateCategory returns. If that call throws, the catch
            // swallows the error and the next change tries again.
            lastBrightness = brightness
        } catch (_: Throwable) {
        }
    }
}
