/*
 * Waits six seconds, then sets WidgetManager.fontsLoaded to true.
 */
package com.lorvotec.widget.manager

import kotlinx.coroutines.delay

/**
 * 延遲 6 秒後標記字型已載入。
 */
private suspend fun initFontAfterDelay() {
    delay(6000)
    WidgetManager.fontsLoaded.value = true
}
