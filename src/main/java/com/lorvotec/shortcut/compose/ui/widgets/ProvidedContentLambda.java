/*
 * Wraps a composable Function2, so invoking it runs that content inside CompositionLocalProvider
 * after the usual skip check. Because the provided array is empty, no composition local is
 * overridden, and the content sees the same values as its caller.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidedValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants pass the stored content to CompositionLocalProvider with no provided values and
 * zero flags. They differ only in the variant number.
 */
public final class ProvidedContentLambda implements Function2 {
    public final int variant;
    /**
     * Must be a composable Function2 taking a Composer and an int, since CompositionLocalProvider
     * invokes it as its content.
     */
    public final Function2 content;

    public ProvidedContentLambda(Function2 function, int i) {
        this.variant = i;
        this.content = function;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0: {
                // The skip test reads the low two bits of the second argument, which must be a
                // Number. A result of 2 skips only when getSkipping is also true.
                Composer composer = (Composer) composerObj;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[0], this.content, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[0], this.content, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
