/*
 * Maps each ThemeUnlockType ordinal to a switch case label: IAP to 1, SUBSCRIPTION to 2, UNLOCK to
 * 3, and any other to 0.
 */
package com.lorvotec.shortcut.app.icons.viewmodel;

// Ordinal lookup table for switches over ThemeUnlockType.
public abstract class ThemeUnlockTypeMap {
    public static final int[] $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType;

    static {
        // The table is sized by the enum's constant count, so every ordinal has a slot.
        int[] table = new int[ThemeUnlockType.values().length];
        try {
            // A constant absent at run time throws NoSuchFieldError, and catching it leaves that
            // slot at 0.
            table[ThemeUnlockType.IAP.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[ThemeUnlockType.SUBSCRIPTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            table[ThemeUnlockType.UNLOCK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$lorvotec$shortcut$app$icons$viewmodel$ThemeUnlockType = table;
    }
}
