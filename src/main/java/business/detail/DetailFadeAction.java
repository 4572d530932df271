/*
 * No-argument Kotlin callback that sends a state code to the BottomSheetController. Mode 0 sends
 * 3; any other mode sends 1 and hides the content layout and ad view by setting their alpha to
 * zero.
 */
package business.detail;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DetailFadeAction implements Function0 {

    public final int mode;
    public final BottomSheetController owner;

    public DetailFadeAction(BottomSheetController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                owner.dispatchState(3);
                return Unit.INSTANCE;
            }
            default: {
                owner.dispatchState(1);
                View contentLayout = owner.contentLayout;
                // 0 is View.VISIBLE, so only a visible content layout is faded; the ad view is
                // faded in every case.
                if (contentLayout.getVisibility() == 0) {
                    contentLayout.setAlpha(0.0f);
                }
                owner.adView.setAlpha(0.0f);
                return Unit.INSTANCE;
            }
        }
    }
}
