/*
 * Emits true on WidgetsFragment's edit-guide flow to show the guide.
 */
package com.lorvotec.widget.fragment

internal suspend fun onScrolledEditGuide() {
    WidgetsFragment.editGuideFlow.emit(true)
}
