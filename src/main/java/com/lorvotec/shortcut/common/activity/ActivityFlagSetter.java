/*
 * Sets one boolean flag on one of four activities when an item is clicked, and kind picks the
 * activity and the flag.
 */
package com.lorvotec.shortcut.common.activity;

import app.ui.ItemClickListener;

import com.lorvotec.shortcut.common.base.BaseActivity;

public final class ActivityFlagSetter implements ItemClickListener {
    // Selects which activity gets its flag set.
    public final int kind;
    public final BaseActivity target;

    public ActivityFlagSetter(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.target = baseActivity;
    }

    @Override
    public final void onItemClick() {
        // kind 0 to 2 map to IntroduceActivity, LanguageSelectorActivity and
        // StickerAddSuccessActivity in that order. Any other value, such as 3 or -1, maps to
        // ThemeFontActivity. The target must have the matching type, or the cast throws.
        switch (this.kind) {
            case 0:
                ((IntroduceActivity) this.target).pendingAdLoad = true;
                return;
            case 1:
                ((LanguageSelectorActivity) this.target).needsAdReload = true;
                return;
            case 2:
                ((StickerAddSuccessActivity) this.target).pendingAdShow = true;
                return;
            default:
                ((ThemeFontActivity) this.target).shouldRefreshAd = true;
                return;
        }
    }
}
