/*
 * Back key listener for the second pre-download fragment, with a kind that selects how back is
 * handled.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ThemePreDownloadTwoKeyListener implements DialogInterface.OnKeyListener {

    public ThemePreDownloadTwoKeyListener(ThemePreDownloadTwoFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Kind 0 swallows both phases of back (key code 4) and calls handleBackPressed only on the
        // up event (action 1). Any other kind calls it for every back event, down or up. Keys
        // other than back return false.
        switch (this.kind) {
            case 0: {
                boolean handled = false;
                if (keyCode == 4) {
                    handled = true;
                    if (event.getAction() == 1) {
                        this.fragment.handleBackPressed();
                    }
                }
                return handled;
            }
            default:
                if (keyCode != 4) {
                    return false;
                }
                this.fragment.handleBackPressed();
                return true;
        }
    }

    public final int kind;
    public final ThemePreDownloadTwoFragment fragment;
}
