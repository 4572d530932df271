package com.lorvotec.shortcut.app.icons.activity;

import com.lorvotec.shortcut.common.base.BaseActivity;

import app.ui.binding.ActivityDiyIconsBinding;

/**
 * Type 0 sets the rotation of the font-list arrow (diyFontArrow) to 180 degrees. Any other type resets it to 0, so the
 * two types switch between the same two states.
 */
public final class RotateArrowRunnable implements Runnable {
    public final int type;
    public final BaseActivity activity;

    public RotateArrowRunnable(DiyIconsActivity diyIconsActivity, int type) {
        this.type = type;
        this.activity = diyIconsActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            case 0:
                ((ActivityDiyIconsBinding) baseActivity.getBinding()).diyFontArrow.setRotation(180.0f);
                break;
            default:
                ((ActivityDiyIconsBinding) baseActivity.getBinding()).diyFontArrow.setRotation(0.0f);
                break;
        }
    }
}
