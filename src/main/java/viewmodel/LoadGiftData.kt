/*
 * Builds a gift style: offsetMillis becomes now when the stored task_gift time shares today's
 * date, else -1, and layoutMode comes from remote config.
 */
package viewmodel

import app.layout.SpacedLayoutStyle
import com.lorvotec.shortcut.common.utils.MmkvStore
import remoteconfig.RemoteConfig
import java.text.SimpleDateFormat

fun loadGiftData(): SpacedLayoutStyle {
    return SpacedLayoutStyle().apply {
        offsetMillis = -1L
        val time = MmkvStore.getLong("task_gift")
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Keeps the current time only when the stored time falls on today's date
        if (time >= 0) {
            // Both dates are formatted in the device's default time zone.
            val currentDay = sdf.format(System.currentTimeMillis())
            val utilDay = sdf.format(time)
            offsetMillis = if (currentDay == utilDay) System.currentTimeMillis() else -1L
        } else {
            offsetMillis = -1L
        }
        // toInt throws NumberFormatException when the remote value is not an integer.
        layoutMode = RemoteConfig.getString("task_gift", "100").toInt()
    }
}
