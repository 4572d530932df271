/*
 * Handles the two buttons on the font success screen. kind 0 closes any VIP float dialog and
 * leaves. Any other kind sets a result and logs a preview click with the source and font key, then
 * leaves.
 */
package com.lorvotec.shortcut.common.activity;

import kotlinx.coroutines.flow.MutableSharedFlow;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import analytics.AnalyticsLogger;

import com.lorvotec.shortcut.app.font.model.CoolFontResource;
import com.lorvotec.shortcut.app.vip.VipFloatDialogs;


public final class FontSuccessClickListener implements View.OnClickListener {
    // 0 = close action, otherwise preview action.
    public final int kind;
    public final AddFontSuccessAct activity;

    public FontSuccessClickListener(AddFontSuccessAct addFontSuccessAct, int i) {
        this.kind = i;
        this.activity = addFontSuccessAct;
    }

    @Override
    public final void onClick(View view) {
        AddFontSuccessAct addFontSuccessAct = this.activity;
        switch (this.kind) {
            case 0: {
                MutableSharedFlow resultFlow = AddFontSuccessAct.resultFlow;
                // The dialog is closed before goBack, so it is not left open over the screen that
                // comes next.
                VipFloatDialogs.closeIfShowing();
                addFontSuccessAct.goBack(true);
                return;
            }
            default: {
                MutableSharedFlow resultFlow = AddFontSuccessAct.resultFlow;
                // The result code 1004 is set before goBack, so the caller receives it when this
                // activity finishes.
                addFontSuccessAct.setResult(1004);
                // When the launching intent had no "source" extra, the bundle holds null for that
                // key.
                Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("source", addFontSuccessAct.getIntent().getStringExtra("source")));
                CoolFontResource coolFontResource = addFontSuccessAct.selectedFont;
                // font_key is null when no font has been selected.
                bundle.putString("font_key", coolFontResource != null ? coolFontResource.getKey() : null);
                AnalyticsLogger.logLayoutEvent("font_result_preview", "click", bundle);
                addFontSuccessAct.goBack(false);
                return;
            }
        }
    }
}
