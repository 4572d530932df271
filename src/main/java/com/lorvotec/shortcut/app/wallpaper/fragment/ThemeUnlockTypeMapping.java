/*
 * Builds a table from ThemeUnlockType ordinals to case numbers: IAP maps to 1, SUBSCRIPTION to 2
 * and UNLOCK to 3. Any other constant stays 0 and so matches no numbered case.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment;

import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType;

// Maps ThemeUnlockType ordinals to switch case labels.
public abstract class ThemeUnlockTypeMapping {
    public static final int[] $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType;

    static {
        int[] ordinals = new int[ThemeUnlockType.values().length];
        try {
            ordinals[ThemeUnlockType.IAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThemeUnlockType.SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Each constant is set in its own try block, so a missing constant skips only its own
        // entry and leaves it 0.
        try {
            ordinals[ThemeUnlockType.UNLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType = ordinals;
    }
}
