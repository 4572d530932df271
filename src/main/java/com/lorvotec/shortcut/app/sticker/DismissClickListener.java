/*
 * Click listener that dismisses the dialog given at construction each time the view it is attached
 * to is clicked.
 */
package com.lorvotec.shortcut.app.sticker;

import android.view.View;

import app.ui.CustomDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public DismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
