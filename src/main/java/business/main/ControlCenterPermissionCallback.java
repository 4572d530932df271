/*
 * Permission result handler that, on a grant, launches a coroutine in AppScope carrying the
 * activity and the tag. A denial does nothing.
 */
package business.main;


import kotlinx.coroutines.BuildersKt;
import com.zalrara.controlcenter.tool.AppScope;

import permissions.PermissionResultCallback;

public final class ControlCenterPermissionCallback implements PermissionResultCallback {
    public final ControlCenterMainActivity activity;
    public final String tag;

    public ControlCenterPermissionCallback(ControlCenterMainActivity controlCenterMainActivity, String str) {
        this.activity = controlCenterMainActivity;
        this.tag = str;
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        if (granted) {
            // Only a true result reaches this launch, so the coroutine never starts for a denied
            // permission.
            BuildersKt.launch$default(AppScope.INSTANCE, null, null, new ControlCenterMainActivity$initObserves$17$1$3$1$permissionResult$1(this.activity, this.tag, null), 3, null);
        }
    }
}
