/*
 * Captures the arguments of a widget type screen call so the call can be replayed later with a new
 * composer. Those arguments are four composable slots, a modifier and a tint. invoke passes them
 * back in the order they were received, with the tint kept as a long.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.util2.ShortcutUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls ShortcutUtilsKt.WidgetTypeScreen again with the captured arguments. The composer's changed
 * value is ignored and a fixed flag is used.
 */
public final class TintedLabelLambda implements Function2 {
    public final ComposableLambda actionContent;
    public final ComposableLambda footerContent;
    public final ComposableLambda iconContent;
    public final Modifier modifier;
    /**
     * Colour value passed through as a raw long; it is not converted here.
     */
    public final long tint;
    public final ComposableLambda titleContent;

    public TintedLabelLambda(ComposableLambda titleContent, Modifier modifier, ComposableLambda iconContent, long tint, ComposableLambda actionContent,
            ComposableLambda footerContent, int changed) {
        this.titleContent = titleContent;
        this.modifier = modifier;
        this.iconContent = iconContent;
        this.tint = tint;
        this.actionContent = actionContent;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The first argument must be a Composer, or the cast throws.
        Composer composer = (Composer) composerObj;
        int flags = RecomposeScopeImplKt.updateChangedFlags(224695);
        ComposableLambda title = this.titleContent;
        ComposableLambda action = this.actionContent;
        ComposableLambda footer = this.footerContent;
        // Arguments go back in constructor order, so the two signatures must stay aligned if
        // either one changes.
        ShortcutUtilsKt.WidgetTypeScreen(title, this.modifier, this.iconContent, this.tint, action, footer, composer, flags);
        return Unit.INSTANCE;
    }
}
