package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.material3.q7_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.ui.graphics.h0_2;
import androidx.compose.ui.graphics.y_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 shows the help string in y_2.c. Any other variant shows the widget how-to string,
 * colored with the value from h0_2.e.
 */
public final class HelpTextLambda implements Function2 {
    public final int variant;

    public HelpTextLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // Any variant other than 0 falls to default, so new variants must be added as cases before
        // it.
        switch (this.variant) {
            case 0: {
                j_2 composer = (j_2) composerObj;
                n_2 composerImpl;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (n_2) composer).y()) {
                    composerImpl.O();
                } else {
                    q7_2.b(AppHelper.stringResource(composer, R.string.help), null, y_2.c, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
                }
                return Unit.INSTANCE;
            }
            default: {
                j_2 composer = (j_2) composerObj;
                n_2 composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (n_2) composer).y()) {
                    composerImpl.O();
                } else {
                    // Same skip test as variant 0. Only the string resource and the color argument
                    // differ.
                    q7_2.b(AppHelper.stringResource(composer, R.string.how_to_get_a_widget), null,
                            h0_2.e(4280690214L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 384, 0, 131066);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
