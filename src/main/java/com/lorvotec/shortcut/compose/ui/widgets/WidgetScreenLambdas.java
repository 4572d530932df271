/*
 * Keeps one shared composable lambda, built once at class initialization with tracking turned off.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WidgetScreenLambdas {
    /**
     * Static final, so all readers share this instance and its key.
     */
    public static final ComposableLambda widgetLambda = ComposableLambdaKt.composableLambdaInstance(-477669978, false, TopAppBarSlot.NEW_CENTER);

    static {
        // Built once but not kept in a field.
        ComposableLambdaKt.composableLambdaInstance(-715042132, false, TopAppBarSlot.NEW_CENTER_ALT);
    }
}
