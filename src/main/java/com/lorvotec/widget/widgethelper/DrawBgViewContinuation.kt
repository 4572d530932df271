package com.lorvotec.widget.widgethelper

class DrawBgViewContinuation(private val widgetHelper: BaseWidgetHelper) {
    // Re-enters drawBgView to continue its suspended call
    suspend fun invokeSuspend(result: Any?): Any? {
        // All three arguments are null, and result is never used.
        return widgetHelper.drawBgView(null, null, null)
    }
}
