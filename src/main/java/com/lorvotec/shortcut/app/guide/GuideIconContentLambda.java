package com.lorvotec.shortcut.app.guide;

import androidx.compose.material3.o3_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;

import com.lorvotec.shortcut.compose.ui.page.help.HelpComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for the guide icon screen. Type 0 draws the page itself; any other type wraps a
 * type 0 instance in the outer o3_2.a call.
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
                j_2 composer = (j_2) composerArg;
                // The body runs unless the low two bits of the changed flags equal 2 and y() is
                // true. For example, flags 6 (binary 110) with y() true take the else branch.
                if ((((Number) changedArg).intValue() & 3) != 2 || !((n_2) composer).y()) {
                    n_2 composerImpl = (n_2) composer;
                    composerImpl.U(-935859512);
                    GuideIconActivity guideIconActivity = this.activity;
                    boolean activityChanged = composerImpl.f(guideIconActivity);
                    Object remembered = composerImpl.K();
                    // The finish callback is rebuilt only when the activity changed or nothing is
                    // stored yet. Otherwise recompositions reuse the stored instance.
                    if (activityChanged || remembered == i_2.a) {
                        remembered = new GuideFinishLambda(guideIconActivity, 2);
                        composerImpl.e0(remembered);
                    }
                    composerImpl.q(false);
                    HelpComposablesKt.GuideIconPage((Function0) remembered, composerImpl, 0);
                    break;
                } else {
                    ((n_2) composer).O();
                    break;
                }
            default:
                j_2 outerComposer = (j_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !((n_2) outerComposer).y()) {
                    // contentType is always 0 here, so the nested instance draws the guide page
                    // and never nests again.
                    o3_2.a(null, null, null, androidx.compose.runtime.internal.g.b(-1059892469, new GuideIconContentLambda(this.activity, contentType), outerComposer), outerComposer, 3072, 7);
                    break;
                } else {
                    ((n_2) outerComposer).O();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
