/*
 * Holds the arguments of one action bar call and replays them. invoke passes the stored variant,
 * modifier, click handler and content straight to AppContainer.actionBar with the given composer.
 * The changed value handed to invoke is not read, and the flags always come from
 * updateChangedFlags applied to the fixed value 3121.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import container.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarLambda implements Function2 {
    public final int variant;
    public final ComposableLambda content;
    public final Function0 onClick;
    public final Modifier modifier;

    public ActionBarLambda(int variant, Modifier modifier, Function0 onClick, ComposableLambda content, int changed) {
        this.variant = variant;
        this.modifier = modifier;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) composerObj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(3121);
        ComposableLambda content = this.content;
        AppContainer.actionBar(this.variant, this.modifier, this.onClick, content, composer, flags);
        return Unit.INSTANCE;
    }
}
