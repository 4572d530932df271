/*
 * A Function0 whose invoke does nothing and returns Unit for every variant. The shared instances
 * NoOp and NoOpAlt therefore behave the same wherever a Function0 is expected.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyAction implements Function0 {
    public static final EmptyAction NoOp = new EmptyAction(0);
    public static final EmptyAction NoOpAlt = new EmptyAction(1);
    public final int variant;

    public EmptyAction(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
