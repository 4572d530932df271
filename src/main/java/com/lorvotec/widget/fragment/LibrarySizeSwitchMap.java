/*
 * Builds a table from WidgetSize ordinal to a case number, with MEDIUM as 1 and LARGE as 2. Other
 * sizes read 0, and a constant missing at run time is skipped by its catch.
 */
package com.lorvotec.widget.fragment;

import com.lorvotec.widget.model.WidgetSize;

public abstract class LibrarySizeSwitchMap {
    public static final int[] $SwitchMap$com$lorvotec$widget$model$WidgetSize;

    static {
        int[] map = new int[WidgetSize.values().length];
        try {
            map[WidgetSize.MEDIUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[WidgetSize.LARGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$lorvotec$widget$model$WidgetSize = map;
    }
}
