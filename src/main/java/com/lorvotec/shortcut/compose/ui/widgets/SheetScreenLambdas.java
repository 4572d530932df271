/*
 * Holds shared composable lambda instances. Each is created once when the class is initialized,
 * with its own key and tracking turned off.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class SheetScreenLambdas {
    /**
     * Static final, so every reader gets this same instance.
     */
    public static final ComposableLambda firstLambda = ComposableLambdaKt.composableLambdaInstance(1612988806, false, TopAppBarSlot.CENTER);
    /**
     * Uses a different key and block than firstLambda.
     */
    public static final ComposableLambda secondLambda = ComposableLambdaKt.composableLambdaInstance(-683190270, false, TopAppBarSlot.CENTER_ALT);

    static {
        // Built once but not kept in a field.
        ComposableLambdaKt.composableLambdaInstance(-2032779018, false, TopAppBarSlot.DEFAULT_SLOT);
    }
}
