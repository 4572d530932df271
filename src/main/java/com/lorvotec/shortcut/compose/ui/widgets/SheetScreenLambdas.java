package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.internal.a_2;

/**
 * Shared lambdas are created once at class load and reused by every caller.
 */
public abstract class SheetScreenLambdas {
    public static final a_2 firstLambda = new a_2(1612988806, TopAppBarSlot.CENTER, false);
    public static final a_2 secondLambda = new a_2(-683190270, TopAppBarSlot.CENTER_ALT, false);

    static {
        // Built once but not kept in a field.
        new a_2(-2032779018, TopAppBarSlot.DEFAULT_SLOT, false);
    }
}
