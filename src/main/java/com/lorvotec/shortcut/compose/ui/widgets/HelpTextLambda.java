/*
 * Draws one of two string resources through ColoredText, picking the string and colour by variant.
 * Each branch first checks whether composition may be skipped. Otherwise it resolves the text with
 * stringResource through the current composer and hands it to ColoredText with the third argument
 * false.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 shows the help string in white. Any other variant shows the widget how-to string in
 * 0xFF262626.
 */
public final class HelpTextLambda implements Function2 {
    public final int variant;

    public HelpTextLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0: {
                // invoke needs a Composer as its first argument and a Number as its second, and
                // the low two bits of that number are compared with 2 before any work is done.
                Composer composer = (Composer) composerObj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeCallsKt.ColoredText(StringResources_androidKt.stringResource(R.string.help, composer, 0),
                            0xFFFFFFFFL, false, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Same skip test as variant 0; only the resource id and the colour passed to
                // ColoredText change.
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ComposeCallsKt.ColoredText(StringResources_androidKt.stringResource(R.string.how_to_get_a_widget, composer, 0),
                            0xFF262626L, false, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
