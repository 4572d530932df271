package com.lorvotec.shortcut.app.guide;

import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.lorvotec.shortcut.compose.ui.page.help.HelpComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for the guide icon screen. Type 0 draws the page itself; any other type wraps a
 * type 0 instance in the outer MaterialTheme call.
 */
public final class GuideIconContentLambda implements Function2 {
    public final GuideIconActivity activity;
    public final int type;

    public GuideIconContentLambda(GuideIconActivity guideIconActivity, int type) {
        this.type = type;
        this.activity = guideIconActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int contentType = 0;
        switch (this.type) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The body runs unless the low two bits of the changed flags equal 2 and the composer
                // is skipping. For example, flags 6 (binary 110) while skipping take the else branch.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    Composer composerImpl = composer;
                    composerImpl.startReplaceGroup(-935859512);
                    GuideIconActivity guideIconActivity = this.activity;
                    boolean activityChanged = composerImpl.changed(guideIconActivity);
                    Object remembered = composerImpl.rememberedValue();
                    // The finish callback is rebuilt only when the activity changed or nothing is
                    // stored yet. Otherwise recompositions reuse the stored instance.
                    if (activityChanged || remembered == Composer.Companion.getEmpty()) {
                        remembered = new GuideFinishLambda(guideIconActivity, 2);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    composerImpl.endReplaceGroup();
                    HelpComposablesKt.GuideIconPage((Function0) remembered, composerImpl, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                Composer outerComposer = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !outerComposer.getSkipping()) {
                    // contentType is always 0 here, so the nested instance draws the guide page
                    // and never nests again.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1059892469, true, new GuideIconContentLambda(this.activity, contentType), outerComposer, 54), outerComposer, 3072, 7);
                    break;
                } else {
                    outerComposer.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
