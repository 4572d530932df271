/*
 * Each ad event from the activity's ad view model is forwarded as true when nonzero, to a new
 * event collector tagged 0.
 */
package com.lorvotec.shortcut.app.detail

class BottomNativeAdCollector(private val activity: ThemeDetailActivity) {
    suspend fun execute() {
        activity.adViewModel.adEvents.collect { ThemeDetailEventCollector(activity, 0).emit(it != 0) }
    }
}
