/*
 * Acts as a one-argument callback that picks an action on the given activity by kind. Kind 0
 * treats the value as an ImageView, logs a checkmark click and runs handleCheckmarkClick in the
 * LanguageSelectorActivity's lifecycle scope. Any other kind reads a nullable Boolean for a
 * LibrarySuccessActivity. The casts throw if a caller pairs a kind with the wrong activity or
 * value type.
 */
package com.lorvotec.shortcut.common.activity

import activity.GemsCenterActivity
import analytics.AnalyticsLogger
import android.content.Intent
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.lorvotec.shortcut.common.base.BaseActivity
import kotlinx.coroutines.launch

class ActivityActionCallback(
    private val activity: BaseActivity<*>,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val check = value as ImageView
                AnalyticsLogger.logItemEvent("Language", "checkmark_click")
                (activity as LanguageSelectorActivity).lifecycleScope.launch {
                    activity.handleCheckmarkClick()
                }
            }

            else -> {
                // A null value does nothing. True opens GemsCenterActivity with the activity's
                // source and gemsNotEnough set to true, and false calls unlockWidget.
                val gemsEnough = value as Boolean?
                if (gemsEnough != null) {
                    if (gemsEnough) {
                        (activity as LibrarySuccessActivity).run {
                            val source = source
                            startActivity(Intent(this, GemsCenterActivity::class.java).apply {
                                putExtra("source", source)
                                putExtra("gemsNotEnough", true)
                            })
                        }
                    } else {
                        (activity as LibrarySuccessActivity).unlockWidget()
                    }
                }
            }
        }
    }
}
