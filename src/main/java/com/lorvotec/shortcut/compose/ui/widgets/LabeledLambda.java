/*
 * Captures the arguments of a labeled content call and replays them into
 * AppContainer.labeledContent when invoked. Those arguments are three composable slots, an icon
 * slot, a modifier and a tint. Unlike the other holders here, it keeps the caller's changed flags
 * and derives the call's flags from them instead of from a fixed value.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import container.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabeledLambda implements Function2 {
    public final ComposableLambda actionContent;
    /**
     * The only field not handed to labeledContent as is; it feeds the flag calculation in invoke.
     */
    public final int changedFlags;
    public final ComposableLambda footerContent;
    public final ComposableLambda iconContent;
    public final Modifier modifier;
    /**
     * Passed through unchanged as a raw long in the fourth argument position.
     */
    public final long tint;
    public final ComposableLambda titleContent;

    public LabeledLambda(ComposableLambda titleContent, Modifier modifier, ComposableLambda iconContent, long tint, ComposableLambda actionContent,
            ComposableLambda footerContent, int changedFlags) {
        this.titleContent = titleContent;
        this.modifier = modifier;
        this.iconContent = iconContent;
        this.tint = tint;
        this.actionContent = actionContent;
        this.footerContent = footerContent;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        // The changed argument of invoke is not read, and the first argument must be a Composer.
        Composer composer = (Composer) composerObj;
        // The low bit is always set before updateChangedFlags. For example, changedFlags 6 becomes
        // 7, and 7 stays 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda title = this.titleContent;
        ComposableLambda action = this.actionContent;
        ComposableLambda footer = this.footerContent;
        AppContainer.labeledContent(title, this.modifier, this.iconContent, this.tint, action, footer, composer, flags);
        return Unit.INSTANCE;
    }
}
