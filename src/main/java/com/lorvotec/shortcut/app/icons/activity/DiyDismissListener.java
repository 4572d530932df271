package com.lorvotec.shortcut.app.icons.activity;

import android.content.DialogInterface;

/**
 * Type 0 clears DiyIconsActivity's permissionDialog reference on dismiss; other types hand the
 * dismiss to no one, as Vungle's handler is kept in DiyDismissListenerLibraryCode. The type 0
 * target must be a DiyIconsActivity.
 */
public final class DiyDismissListener implements DialogInterface.OnDismissListener {
    public final Object clickListener;
    public final int type;

    public DiyDismissListener(Object target, int type) {
        this.type = type;
        this.clickListener = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ((DiyIconsActivity) this.clickListener).setPermissionDialog(null);
                break;
            default:
                break;
        }
    }
}
