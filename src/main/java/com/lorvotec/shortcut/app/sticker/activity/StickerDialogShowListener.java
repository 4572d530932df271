/*
 * Each time the sticker dialog is shown, requests a detail interstitial ad for the given activity,
 * with a slot-ad listener built from that activity, the list activity and the chosen sticker.
 */
package com.lorvotec.shortcut.app.sticker.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.lorvotec.shortcut.app.sticker.model.Sticker;
import com.lorvotec.shortcut.common.ad.AdManager;

public final class StickerDialogShowListener implements DialogInterface.OnShowListener {

    public final Activity activity;
    public final StickerListActivity listActivity;
    public final Sticker sticker;

    public StickerDialogShowListener(Activity activity, StickerListActivity listActivity,
                              Sticker sticker) {
        this.activity = activity;
        this.listActivity = listActivity;
        this.sticker = sticker;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Called on every show, so showing the same dialog again requests another ad.
        AdManager.showDetailInterstitialWithListener(
                activity, new StickerSlotAdListener(activity, listActivity, sticker));
    }
}
