/*
 * Builds a table from WidgetSize ordinal to a case number: SMALL is 1, MEDIUM is 2 and LARGE is 3,
 * and any other constant reads 0. Each try catches NoSuchFieldError, so an absent constant leaves
 * its slot 0 instead of failing class initialization.
 */
package com.lorvotec.widget.manager;

import com.lorvotec.widget.model.WidgetSize;

public abstract class WidgetManagerSizeSwitchMap {
    public static final int[] $SwitchMap$com$lorvotec$widget$model$WidgetSize;

    static {
        int[] map = new int[WidgetSize.values().length];
        try {
            map[WidgetSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[WidgetSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[WidgetSize.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$lorvotec$widget$model$WidgetSize = map;
    }
}
