package com.lorvotec.shortcut.app.icons.activity;

import android.content.DialogInterface;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

/**
 * Type 0 clears DiyIconsActivity's permissionDialog reference on dismiss; other types hand the
 * dismiss to NativeAdPresenter. The stored target must match the cast for its type.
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
                NativeAdPresenter.b((NativeAdPresenter) this.clickListener, dialogInterface);
                break;
        }
    }
}
