package com.lorvotec.widget.widgethelper

class UpdateAppWidgetContinuation(private val widgetHelper: BaseWidgetHelper) {
    // Re-enters updateAppWidget to continue its suspended call
    suspend fun invokeSuspend(result: Any?): Any? {
        // Every argument is null or 0, and result is never used.
        return widgetHelper.updateAppWidget(null, null, null, null, null, 0, null, null)
    }
}
