/*
 * Wraps a possibly null Function0, so invoking the wrapper calls it when present and does nothing
 * when it is null. Every branch of the variant switch does the same check, so the variant does not
 * change the outcome. The wrapper returns Unit whatever the wrapped callback returns.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalCallbackRunner implements Function0 {
    public final int variant;
    public final Function0 callback;

    public OptionalCallbackRunner(Function0 callback, int variant) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Values other than 0 and 1 fall to the default branch, for example 2 from the close icon
        // in NavIconLambda.
        switch (this.variant) {
            case 0:
                Function0 callback = this.callback;
                if (callback != null) {
                    callback.invoke();
                    break;
                }
                break;
            case 1:
                Function0 secondCallback = this.callback;
                if (secondCallback != null) {
                    secondCallback.invoke();
                    break;
                }
                break;
            default:
                Function0 defaultCallback = this.callback;
                if (defaultCallback != null) {
                    defaultCallback.invoke();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
