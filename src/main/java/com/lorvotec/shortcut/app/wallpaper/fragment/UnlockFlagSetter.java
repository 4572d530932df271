/*
 * Sets a pending flag on one of two dialog fragments when an item is clicked, and kind decides
 * which fragment that is.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment;

import app.ui.ItemClickListener;

import com.lorvotec.widget.dialog.BaseDialogFragment;

public final class UnlockFlagSetter implements ItemClickListener {
    // Selects which dialog gets its flag set.
    public final int kind;
    public final BaseDialogFragment target;

    public UnlockFlagSetter(BaseDialogFragment baseDialogFragment, int i) {
        this.kind = i;
        this.target = baseDialogFragment;
    }

    @Override
    public final void onItemClick() {
        // kind 0 expects a ThemeUnlockFragment, and any other value expects a
        // WallpaperSetDialogAb4Fragment. A target of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 0:
                ((ThemeUnlockFragment) this.target).needsAdReload = true;
                return;
            default:
                ((WallpaperSetDialogAb4Fragment) this.target).adPending = true;
                return;
        }
    }
}
