/*
 * Closes one of three success activities on click. It shuts any VIP float dialog first and then
 * calls that activity's goBack, with kind choosing the activity type.
 */
package com.lorvotec.shortcut.common.activity;

import kotlinx.coroutines.flow.MutableSharedFlow;
import android.view.View;


import com.lorvotec.shortcut.app.vip.VipFloatDialogs;
import com.lorvotec.shortcut.common.base.BaseActivity;

public final class SuccessClickListener implements View.OnClickListener {
    // Selects which success activity is closed.
    public final int kind;
    public final BaseActivity activity;

    public SuccessClickListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity baseActivity = this.activity;
        // kind 0 expects a LibrarySuccessActivity and kind 1 a StickerAddSuccessActivity. Any
        // other value expects a ThemeSuccessActivity, and a mismatched activity makes the cast
        // throw.
        switch (this.kind) {
            case 0: {
                int requestCode = LibrarySuccessActivity.REQUEST_CODE;
                // The dialog is closed before goBack, so it does not outlive the screen it was
                // shown over.
                VipFloatDialogs.closeIfShowing();
                ((LibrarySuccessActivity) baseActivity).goBack();
                return;
            }
            case 1: {
                VipFloatDialogs.closeIfShowing();
                ((StickerAddSuccessActivity) baseActivity).goBack();
                return;
            }
            default: {
                MutableSharedFlow iconSuccessFlow = ThemeSuccessActivity.iconSuccessFlow;
                VipFloatDialogs.closeIfShowing();
                ((ThemeSuccessActivity) baseActivity).goBack();
                return;
            }
        }
    }
}
