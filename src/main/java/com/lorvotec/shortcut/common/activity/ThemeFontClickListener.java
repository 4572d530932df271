/*
 * Click handler for the font result screen, whose action depends on a mode fixed at construction.
 * Mode 0 closes any VIP float dialog that is showing and exits with a true result. Any other mode
 * sets result code 1004, logs a "font_result_preview" click event, and exits with a false result.
 * The event carries the launching intent's "source" extra and the current font's key.
 */
package com.lorvotec.shortcut.common.activity;

import kotlinx.coroutines.flow.MutableSharedFlow;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;

import analytics.AnalyticsLogger;

import com.lorvotec.shortcut.app.font.model.CoolFontResource;
import com.lorvotec.shortcut.app.vip.VipFloatDialogs;


public final class ThemeFontClickListener implements View.OnClickListener {
    /**
     * 0 selects the close path, and any other value selects the preview-result path.
     */
    public final int mode;
    public final ThemeFontActivity activity;

    public ThemeFontClickListener(ThemeFontActivity fontActivity, int mode) {
        this.mode = mode;
        this.activity = fontActivity;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        ThemeFontActivity themeFontActivity = this.activity;
        switch (currentMode) {
            case 0: {
                MutableSharedFlow stateFlow = ThemeFontActivity.fontEvents;
                // Dismisses the dialog before the activity exits.
                VipFloatDialogs.closeIfShowing();
                themeFontActivity.exitWithResult(true);
                return;
            }
            default: {
                MutableSharedFlow stateFlow = ThemeFontActivity.fontEvents;
                // Set before exitWithResult, so 1004 is the result code already in place when
                // exitWithResult runs.
                themeFontActivity.setResult(1004);
                Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("source", themeFontActivity.getIntent().getStringExtra("source")));
                CoolFontResource fontResource = themeFontActivity.font;
                // The key is null when the activity has no font, and the event is still logged.
                bundle.putString("font_key", fontResource != null ? fontResource.getKey() : null);
                AnalyticsLogger.logLayoutEvent("font_result_preview", "click", bundle);
                themeFontActivity.exitWithResult(false);
                return;
            }
        }
    }
}
