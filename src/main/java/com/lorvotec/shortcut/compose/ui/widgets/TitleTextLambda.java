package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.material3.q7_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.ui.graphics.y_2;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the text for stringResId in y_2.c. Unlike HelpTextLambda, it adds a text.style.h(3)
 * argument and a different final mask.
 */
public final class TitleTextLambda implements Function2 {

    public final int stringResId;

    /**
     * The i argument must be a string resource id. It is looked up on every call that is not
     * skipped.
     */
    public TitleTextLambda(int i) {
        this.stringResId = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        j_2 composer = (j_2) composerObj;
        n_2 composerImpl;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (n_2) composer).y()) {
            composerImpl.O();
        } else {
            q7_2.b(AppHelper.stringResource(composer, this.stringResId), null, y_2.c, 0L, null, null, null, 0L, null,
                    new androidx.compose.ui.text.style.h(3), 0L, 0, false, 0, 0, null, null, composer, 384, 0, 130554);
        }
        return Unit.INSTANCE;
    }
}
