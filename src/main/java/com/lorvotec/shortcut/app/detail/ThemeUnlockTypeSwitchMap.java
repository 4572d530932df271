/*
 * Builds a table from ThemeUnlockType ordinals to small case numbers, SUBSCRIPTION 1, IAP 2 and
 * UNLOCK 3, so a switch can branch on them; any other constant keeps 0.
 */
package com.lorvotec.shortcut.app.detail;

import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType;

public abstract class ThemeUnlockTypeSwitchMap {
    public static final int[] $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType;

    static {
        int[] map = new int[ThemeUnlockType.values().length];
        // Each entry has its own try, so a constant absent at run time (NoSuchFieldError) leaves
        // its slot at 0 and the class still loads.
        try {
            map[ThemeUnlockType.SUBSCRIPTION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ThemeUnlockType.IAP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ThemeUnlockType.UNLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType = map;
    }
}
