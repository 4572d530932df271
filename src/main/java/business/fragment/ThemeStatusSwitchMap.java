/*
 * Builds, once at class load, an array indexed by ThemeStatus ordinal whose entries 1 to 6 follow
 * FREE, APPLY, APPLIED, DOWNLOADING, REWARD_UNLOCK and DOWNLOAD. The array is sized from values(),
 * so every ordinal has a slot.
 */
package business.fragment;

import com.lorvotec.shortcut.common.model.ThemeStatus;

/* Maps ThemeStatus ordinals to the case indices used by switch statements. */
public abstract class ThemeStatusSwitchMap {
    public static final int[] $SwitchMap$com$lorvotec$shortcut$common$model$ThemeStatus;

    static {
        int[] ordinals = new int[ThemeStatus.values().length];
        // Each store is guarded on its own, so a constant absent from the loaded enum leaves its
        // slot at 0, which matches no case, and the remaining stores still run.
        try {
            ordinals[ThemeStatus.FREE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ThemeStatus.APPLY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ThemeStatus.APPLIED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ThemeStatus.DOWNLOADING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ThemeStatus.REWARD_UNLOCK.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ThemeStatus.DOWNLOAD.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$lorvotec$shortcut$common$model$ThemeStatus = ordinals;
    }
}
