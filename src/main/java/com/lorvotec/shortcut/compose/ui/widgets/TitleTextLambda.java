package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the text for stringResId in white. Unlike HelpTextLambda, it centres the text.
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
        Composer composer = (Composer) composerObj;
        // Skip when nothing changed and the composer allows skipping.
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposeCallsKt.ColoredText(StringResources_androidKt.stringResource(this.stringResId, composer, 0), 0xFFFFFFFFL,
                    true, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
