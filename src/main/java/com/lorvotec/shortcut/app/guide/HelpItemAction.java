/*
 * Wraps a help-screen click as a Kotlin Function0 so Compose code can call it; invoke acts on the
 * stored activity according to type and always returns Unit.
 */
package com.lorvotec.shortcut.app.guide;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click action for the help screen, built by HelpComposeLambda. Type 3 is the back arrow and
 * finishes the activity, like the onClick that HelpComposeActivity passes to SettingsList; no
 * other type is built.
 */
public final class HelpItemAction implements Function0 {
    public final HelpComposeActivity activity;
    public final int type;

    public HelpItemAction(HelpComposeActivity helpComposeActivity, int type) {
        this.activity = helpComposeActivity;
        this.type = type;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any type other than 3 does nothing.
        if (this.type == 3) {
            this.activity.finish();
        }
        return Unit.INSTANCE;
    }
}
