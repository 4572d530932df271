package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.c_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.q_2;

import container.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the captured variant, modifier, onClick and content to AppContainer.actionBar. The
 * constructor's changed argument is not kept, so a fixed flag value is passed each time.
 */
public final class ActionBarLambda implements Function2 {
    public final int variant;
    public final a_2 content;
    public final Function0 onClick;
    public final q_2 modifier;

    public ActionBarLambda(int variant, q_2 modifier, Function0 onClick, a_2 content, int changed) {
        this.variant = variant;
        this.modifier = modifier;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        j_2 composer = (j_2) composerObj;
        int flags = c_2.Y(3121);
        a_2 content = this.content;
        AppContainer.actionBar(this.variant, this.modifier, this.onClick, content, composer, flags);
        return Unit.INSTANCE;
    }
}
