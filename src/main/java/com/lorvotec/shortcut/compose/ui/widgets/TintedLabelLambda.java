package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.c_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.q_2;

import app.util2.ShortcutUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Calls ShortcutUtils.tintedLabel again with the captured arguments. The composer's changed value
 * is ignored and a fixed flag is used.
 */
public final class TintedLabelLambda implements Function2 {
    public final a_2 actionContent;
    public final a_2 footerContent;
    public final a_2 iconContent;
    public final q_2 modifier;
    public final long tint;
    public final a_2 titleContent;

    /**
     * The changed parameter is dropped, so every call passes the same flags regardless of what the
     * caller saw.
     */
    public TintedLabelLambda(a_2 titleContent, q_2 modifier, a_2 iconContent, long tint, a_2 actionContent,
            a_2 footerContent, int changed) {
        this.titleContent = titleContent;
        this.modifier = modifier;
        this.iconContent = iconContent;
        this.tint = tint;
        this.actionContent = actionContent;
        this.footerContent = footerContent;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        j_2 composer = (j_2) composerObj;
        int flags = c_2.Y(224695);
        a_2 title = this.titleContent;
        a_2 action = this.actionContent;
        a_2 footer = this.footerContent;
        ShortcutUtils.tintedLabel(title, this.modifier, this.iconContent, this.tint, action, footer, composer, flags);
        return Unit.INSTANCE;
    }
}
