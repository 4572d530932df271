/*
 * Deferred call that, when invoked, runs the activity's permission request with the stored tag and
 * returns whatever that request returns.
 */
package business.main;

import kotlin.jvm.functions.Function0;

public final class ControlCenterObserveAction implements Function0 {
    public final ControlCenterMainActivity activity;
    public final String tag;

    public ControlCenterObserveAction(ControlCenterMainActivity controlCenterMainActivity, String str) {
        this.activity = controlCenterMainActivity;
        this.tag = str;
    }

    @Override
    public final Object invoke() {
        return ControlCenterMainActivity$initObserves$17$1.requestPermission(this.activity, this.tag);
    }
}
