package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.c_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.q_2;

import container.AppContainer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Unlike TintedLabelLambda, this keeps the caller's changed flags and forwards them to
 * AppContainer.labeledContent.
 */
public final class LabeledLambda implements Function2 {
    public final a_2 actionContent;
    public final int changedFlags;
    public final a_2 footerContent;
    public final a_2 iconContent;
    public final q_2 modifier;
    public final long tint;
    public final a_2 titleContent;

    public LabeledLambda(a_2 titleContent, q_2 modifier, a_2 iconContent, long tint, a_2 actionContent,
            a_2 footerContent, int changedFlags) {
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
        j_2 composer = (j_2) composerObj;
        // The low bit is always set before Y. For example, changedFlags 6 becomes 7, and 7 stays
        // 7.
        int flags = c_2.Y(this.changedFlags | 1);
        a_2 title = this.titleContent;
        a_2 action = this.actionContent;
        a_2 footer = this.footerContent;
        AppContainer.labeledContent(title, this.modifier, this.iconContent, this.tint, action, footer, composer, flags);
        return Unit.INSTANCE;
    }
}
