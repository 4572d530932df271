package com.lorvotec.shortcut.app.guide;

import androidx.compose.material3.o3_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;

import com.lorvotec.shortcut.compose.ui.page.help.HelpComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for the help screen. Type 0 draws the settings list from items; other types wrap
 * a type 0 instance, with the same list and activity, in the outer o3_2.a call.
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
                j_2 composer = (j_2) composerArg;
                // The body runs unless the low two bits of the changed flags equal 2 and y() is
                // true. In that case only O() is called.
                if ((((Number) changedArg).intValue() & 3) != 2 || !((n_2) composer).y()) {
                    n_2 composerImpl = (n_2) composer;
                    composerImpl.U(565131628);
                    HelpComposeActivity helpComposeActivity = this.activity;
                    boolean activityChanged = composerImpl.h(helpComposeActivity);
                    Object remembered = composerImpl.K();
                    // The item action is recreated only when the activity changed or nothing is
                    // stored yet. Otherwise the same instance is reused across recompositions.
                    if (activityChanged || remembered == i_2.a) {
                        remembered = new HelpItemAction(helpComposeActivity, 3);
                        composerImpl.e0(remembered);
                    }
                    composerImpl.q(false);
                    HelpComposablesKt.SettingsList(this.items, (Function0) remembered, composerImpl, 0);
                    break;
                } else {
                    ((n_2) composer).O();
                    break;
                }
            default:
                j_2 outerComposer = (j_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !((n_2) outerComposer).y()) {
                    // The inner instance is always type 0, so nesting stops at one level.
                    o3_2.a(null, null, null, androidx.compose.runtime.internal.g.b(2137509587, new HelpComposeLambda(this.items, this.activity, 0), outerComposer), outerComposer, 3072, 7);
                    break;
                } else {
                    ((n_2) outerComposer).O();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
