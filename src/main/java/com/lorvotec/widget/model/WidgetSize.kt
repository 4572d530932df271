/*
 * Lists three widget sizes; their ordinals run from 0 to 2 in declared order.
 */
package com.lorvotec.widget.model

enum class WidgetSize {
    SMALL, MEDIUM, LARGE
}
