/*
 * Routes a view click by type. Type 0 calls claimClick and type 1 calls closeClick on a
 * GuideWidgetActivity, and any other type finishes a GuideStickerActivity.
 */
package com.lorvotec.shortcut.app.guide;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class GuideClickListener implements View.OnClickListener {
    public final ComponentActivity activity;
    public final int type;

    public GuideClickListener(ComponentActivity componentActivity, int type) {
        this.type = type;
        this.activity = componentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity is cast inside each branch, so a type that does not match the activity's
        // real class throws ClassCastException.
        switch (this.type) {
            case 0:
                ((GuideWidgetActivity) this.activity).claimClick(view);
                break;
            case 1:
                ((GuideWidgetActivity) this.activity).closeClick(view);
                break;
            default:
                int defaultIndex = GuideStickerActivity.DEFAULT_INDEX;
                ((GuideStickerActivity) this.activity).finish();
                break;
        }
    }
}
