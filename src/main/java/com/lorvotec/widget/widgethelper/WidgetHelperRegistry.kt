/*
 * One process-wide ConcurrentHashMap from appWidgetId to helper, so update paths on different
 * threads can read and replace entries without extra locking; entries last only as long as the
 * process.
 */
package com.lorvotec.widget.widgethelper

import java.util.concurrent.ConcurrentHashMap

/**
 * The drawing helper of each placed widget, by appWidgetId, kept so that a widget's alarm and
 * photo rotation state survive between updates (see BaseWidgetHelper).
 */
object WidgetHelperRegistry {
    val helpers: ConcurrentHashMap<Int, BaseWidgetHelper> = ConcurrentHashMap()
}
