/*
 * Builds a table from WidgetSize ordinal to a case number, with LARGE as 1 and MEDIUM as 2. Every
 * other size reads 0, as does any constant missing at run time.
 */
package com.lorvotec.widget.fragment;

import com.lorvotec.widget.model.WidgetSize;

public abstract class LibrarySizeOrderSwitchMap {
    public static final int[] $SwitchMap$com$lorvotec$widget$model$WidgetSize;

    static {
        int[] map = new int[WidgetSize.values().length];
        try {
            map[WidgetSize.LARGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[WidgetSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$lorvotec$widget$model$WidgetSize = map;
    }
}
