/*
 * A dismiss listener that clears one static dialog reference, chosen by kind.
 */
package com.lorvotec.shortcut.app.setting;

import android.content.DialogInterface;

import analytics.AnalyticsLogger;

// kind selects which dialog reference is cleared on dismiss.
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;

    public DismissCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // There is no range check on kind, so every value other than 0 and 1 takes the default
        // branch.
        switch (this.kind) {
            case 0:
                ImagePickerHelper.permissionDialogFragment = null;
                break;
            case 1:
                ImagePickerHelper.pendingDialog = null;
                // Only kind 1 logs an event on dismiss.
                AnalyticsLogger.logEvent("upload_popup", "close");
                break;
            default:
                com.bumptech.glide.d_2.c = null;
                break;
        }
    }
}
