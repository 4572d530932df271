/*
 * Close-button handler shared by three screens; kind picks the host type: 0 for
 * SuperPreActivityOne, 1 for SuperPreActivityThree, and any other value for SuperPreActivityTwo.
 */
package com.lorvotec.shortcut.app.themes.activity;

import android.view.View;

import com.lorvotec.shortcut.common.base.BaseActivity;

public final class CloseClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity host;

    public CloseClickListener(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                int i = SuperPreActivityOne.DEFAULT_INDEX;
                ((SuperPreActivityOne) host).onBackPressed();
                break;
            case 1:
                i = SuperPreActivityThree.FIRST_INDEX;
                ((SuperPreActivityThree) host).onBackPressed();
                break;
            default:
                int j = SuperPreActivityTwo.pageIndex;
                ((SuperPreActivityTwo) host).onBackPressed();
                break;
        }
    }
}
