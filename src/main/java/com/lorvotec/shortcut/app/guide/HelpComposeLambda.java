package com.lorvotec.shortcut.app.guide;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.lorvotec.shortcut.compose.ui.page.help.HelpComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for the help screen. Type 0 draws the settings list from items; other types wrap
 * a type 0 instance, with the same list and activity, in the outer MaterialTheme call.
 */
public final class HelpComposeLambda implements Function2 {
    public final HelpComposeActivity activity;
    public final List items;
    public final int type;

    public HelpComposeLambda(List list, HelpComposeActivity helpComposeActivity, int type) {
        this.type = type;
        this.items = list;
        this.activity = helpComposeActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The body runs unless the low two bits of the changed flags equal 2 and the composer
                // is skipping. In that case only skipToGroupEnd() is called.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Composer composerImpl = composer;
                    composerImpl.startReplaceGroup(565131628);
                    HelpComposeActivity helpComposeActivity = this.activity;
                    boolean activityChanged = composerImpl.changedInstance(helpComposeActivity);
                    Object remembered = composerImpl.rememberedValue();
                    // The item action is recreated only when the activity changed or nothing is
                    // stored yet. Otherwise the same instance is reused across recompositions.
                    if (activityChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new HelpItemAction(helpComposeActivity, 3);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    composerImpl.endReplaceGroup();
                    HelpComposablesKt.SettingsList(this.items, (Function0) remembered, composerImpl, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer outerComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !outerComposer.getSkipping()) {
                    // The inner instance is always type 0, so nesting stops at one level.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(2137509587, true, new HelpComposeLambda(this.items, this.activity, 0), outerComposer, 54), outerComposer, 3072, 7);
                    break;
                } else {
                    outerComposer.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
