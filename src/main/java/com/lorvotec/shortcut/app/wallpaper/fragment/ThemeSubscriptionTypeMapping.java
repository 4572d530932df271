/*
 * Builds a table from ThemeUnlockType ordinals to small case numbers, with IAP mapped to 1 and
 * SUBSCRIPTION to 2. Each other constant keeps 0, which no case uses.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment;

import com.lorvotec.shortcut.app.icons.viewmodel.ThemeUnlockType;

// Maps ThemeUnlockType ordinals to switch case labels.
public abstract class ThemeSubscriptionTypeMapping {
    public static final int[] $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType;

    static {
        // The array is sized to the current enum, so any ordinal indexes it. Entries left unset
        // stay 0.
        int[] ordinals = new int[ThemeUnlockType.values().length];
        try {
            // Catching NoSuchFieldError lets the table still build if the constant is absent, with
            // that entry left at 0.
            ordinals[ThemeUnlockType.IAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ThemeUnlockType.SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType = ordinals;
    }
}
