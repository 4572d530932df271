/*
 * Supplies WidgetSize.MEDIUM as this provider's size for BaseWidgetProvider.
 */
package com.lorvotec.widget.provider

import com.lorvotec.widget.model.WidgetSize
import widget.BaseWidgetProvider

class Widget4x2Provider : BaseWidgetProvider() {
    override fun getSize(): WidgetSize {
        return WidgetSize.MEDIUM
    }
}
