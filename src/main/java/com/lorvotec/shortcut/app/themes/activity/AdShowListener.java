/*
 * When a dialog is shown, requests a detail interstitial for the activity, wrapped in a callback
 * whose code and host type depend on kind.
 */
package com.lorvotec.shortcut.app.themes.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper;
import com.lorvotec.shortcut.common.ad.AdManager;
import com.lorvotec.shortcut.common.base.BaseActivity;

public final class AdShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final Activity activity;
    public final BaseActivity host;

    public AdShowListener(Activity activity, BaseActivity host, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            // Kind 0 expects a SuperPreActivityOne host and uses wrapper code 4; any other kind
            // expects a SuperPreActivityTwo host and uses code 5, so a host of the other type
            // throws ClassCastException when the dialog shows.
            case 0:
                AdManager.INSTANCE.showDetailInterstitialWithListener(
                        activity, new AdCallbackWrapper(4, activity,
                                (SuperPreActivityOne) host));
                break;
            default:
                AdManager.INSTANCE.showDetailInterstitialWithListener(
                        activity, new AdCallbackWrapper(5, activity,
                                (SuperPreActivityTwo) host));
                break;
        }
    }
}
