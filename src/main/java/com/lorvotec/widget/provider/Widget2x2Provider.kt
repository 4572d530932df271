/*
 * Supplies WidgetSize.SMALL as this provider's size for BaseWidgetProvider.
 */
package com.lorvotec.widget.provider

import com.lorvotec.widget.model.WidgetSize
import widget.BaseWidgetProvider

class Widget2x2Provider : BaseWidgetProvider() {
    override fun getSize(): WidgetSize {
        return WidgetSize.SMALL
    }
}
