/*
 * Dismisses the dialog it was built with when the view is clicked; all four type branches do the
 * same, so the type does not change the outcome.
 */
package com.lorvotec.shortcut.app.icons.activity;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int type;

    public DialogDismissClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any type value, including ones outside 0 to 2, reaches a dismiss call through the
        // default branch.
        switch (this.type) {
            case 0: {
                this.dialog.dismiss();
                break;
            }
            case 1: {
                this.dialog.dismiss();
                break;
            }
            case 2: {
                this.dialog.dismiss();
                break;
            }
            default: {
                this.dialog.dismiss();
                break;
            }
        }
    }
}
