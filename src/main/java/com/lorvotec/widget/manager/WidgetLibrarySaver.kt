/*
 * Writes the given widget map as JSON, serialised with the shared Gson from MmkvStore, to the app
 * file named widgets_library when run. Every kind performs the same write, so kind does not change
 * the outcome.
 */
package com.lorvotec.widget.manager

import androidx.work.impl.model.app
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.MmkvStore

class WidgetLibrarySaver(
    val widgets: HashMap<*, *>,
    val kind: Int,
) : Runnable {
    /**
     * The map is serialised when run is called, not when the saver is built, so changes made to it
     * before then are included.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // runCatching discards any serialisation or file error, so a failed save is not
                // reported to the caller.
                runCatching {
                    AppUtils.saveToFile(app, "widgets_library", MmkvStore.getGson().toJson(widgets))
                }
            }
            1 -> {
                runCatching {
                    AppUtils.saveToFile(app, "widgets_library", MmkvStore.getGson().toJson(widgets))
                }
            }
            2 -> {
                runCatching {
                    AppUtils.saveToFile(app, "widgets_library", MmkvStore.getGson().toJson(widgets))
                }
            }
            3 -> {
                runCatching {
                    AppUtils.saveToFile(app, "widgets_library", MmkvStore.getGson().toJson(widgets))
                }
            }
            else -> {
                runCatching {
                    AppUtils.saveToFile(app, "widgets_library", MmkvStore.getGson().toJson(widgets))
                }
            }
        }
    }
}
