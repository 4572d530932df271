package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.c_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.x1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Both variants pass the stored content to c_2.b with a fresh empty x1 array and zero flags. They
 * differ only in the variant number.
 */
public final class ProvidedContentLambda implements Function2 {
    public final int variant;
    public final Function2 content;

    /**
     * The i argument becomes the variant. Any value other than 0 takes the default branch.
     */
    public ProvidedContentLambda(Function2 function, int i) {
        this.variant = i;
        this.content = function;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.variant) {
            case 0: {
                j_2 composer = (j_2) composerObj;
                n_2 composerImpl;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (n_2) composer).y()) {
                    composerImpl.O();
                } else {
                    c_2.b(new x1[0], this.content, composer, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                j_2 composer = (j_2) composerObj;
                n_2 composerImpl;
                if ((((Number) changedObj).intValue() & 3) == 2 && (composerImpl = (n_2) composer).y()) {
                    composerImpl.O();
                } else {
                    c_2.b(new x1[0], this.content, composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
