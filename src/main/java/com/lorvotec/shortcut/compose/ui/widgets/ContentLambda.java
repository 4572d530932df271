/*
 * Stores a click handler and a composable content block, and on invoke forwards them with the
 * composer to one of two screen-level composables chosen by the variant number. Neither branch
 * reads the changed argument. Both pass updateChangedFlags applied to the fixed value 385.
 */
package com.lorvotec.shortcut.compose.ui.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.Composer;

import container.AppContainer;
import app.util2.ShortcutUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Variant 0 calls ShortcutUtilsKt.WidgetListScreen and any other value calls
 * AppContainer.contentWithAction, both with the same click handler and content.
 */
public final class ContentLambda implements Function2 {
    public final int variant;
    public final Function0 onClick;
    public final ComposableLambda content;

    public ContentLambda(Function0 onClick, ComposableLambda content, int changed, int variant) {
        this.variant = variant;
        this.onClick = onClick;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The variant is fixed at construction, so every invoke on one instance takes the same
        // branch; variant 3, for example, goes to the default branch just like variant 1.
        switch (this.variant) {
            case 0:
                Function0 onClick = this.onClick;
                int flags = RecomposeScopeImplKt.updateChangedFlags(385);
                ComposableLambda content = this.content;
                ShortcutUtilsKt.WidgetListScreen(onClick, content, composer, flags);
                return Unit.INSTANCE;
            // Only the callee differs from case 0; the arguments and flags are identical.
            default:
                Function0 defaultOnClick = this.onClick;
                int defaultFlags = RecomposeScopeImplKt.updateChangedFlags(385);
                ComposableLambda defaultContent = this.content;
                AppContainer.contentWithAction(defaultOnClick, defaultContent, composer, defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
