package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.c_2;
import androidx.compose.runtime.internal.a_2;
import androidx.compose.runtime.j_2;

import container.AppContainer;
import app.util2.ShortcutUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 calls ShortcutUtils.clickableContent and any other value calls
 * AppContainer.contentWithAction, both with the same click handler and content.
 */
public final class ContentLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final a_2 content;

    /**
     * The changed argument is not stored, so invoke always passes a fixed flag value instead.
     */
    public ContentLambda(Function0 onClick, a_2 content, int changed, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        j_2 composer = (j_2) composerObj;
        switch (this.variant) {
            case 0:
                Function0 onClick = this.onClick;
                int flags = c_2.Y(385);
                a_2 content = this.content;
                ShortcutUtils.clickableContent(onClick, content, composer, flags);
                return Unit.INSTANCE;
            default:
                Function0 defaultOnClick = this.onClick;
                int defaultFlags = c_2.Y(385);
                a_2 defaultContent = this.content;
                AppContainer.contentWithAction(defaultOnClick, defaultContent, composer, defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
