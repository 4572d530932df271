/*
 * Item-click callback that only raises a flag on the host: needsAdRefresh on SuperPreActivityOne
 * for kind 0, needsAdReload on SuperPreActivityThree for kind 1, and needsRefresh on
 * SuperPreActivityTwo otherwise.
 */
package com.lorvotec.shortcut.app.themes.activity;

import com.lorvotec.shortcut.common.base.BaseActivity;

import app.ui.ItemClickListener;

public final class PreviewCallbackListener implements ItemClickListener {

    public final int kind;
    public final BaseActivity host;

    public PreviewCallbackListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onItemClick() {
        // Only sets the flag and never clears it; any reaction happens where the host reads it.
        switch (kind) {
            case 0:
                ((SuperPreActivityOne) host).needsAdRefresh = true;
                break;
            case 1:
                ((SuperPreActivityThree) host).needsAdReload = true;
                break;
            default:
                ((SuperPreActivityTwo) host).needsRefresh = true;
                break;
        }
    }
}
