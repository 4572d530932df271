package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.internal.a_2;

/**
 * Holds a shared composable lambda built once when the class loads.
 */
public abstract class WidgetScreenLambdas {
    public static final a_2 widgetLambda = new a_2(-477669978, TopAppBarSlot.NEW_CENTER, false);

    static {
        // Built once but not kept in a field.
        new a_2(-715042132, TopAppBarSlot.NEW_CENTER_ALT, false);
    }
}
