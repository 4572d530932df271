/*
 * Reacts to each emitted fonts-loaded flag: true redraws all widgets through the application
 * instance, and false does nothing.
 */
package com.lorvotec.shortcut

import com.lorvotec.widget.manager.WidgetWorkHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects WidgetManager.fontsLoaded. Widget broadcasts are dropped until the fonts are loaded, so
 * once they are, every widget is redrawn.
 */
object FontsLoadedCollector : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            WidgetWorkHelper.updateAll(ShortCutApplication.instance, null)
        }
    }
}
