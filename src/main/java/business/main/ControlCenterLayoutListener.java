/*
 * Global layout callback that can re-apply an expansion on the activity's bottom sheet each time
 * the view tree is laid out.
 */
package business.main;

import android.view.ViewTreeObserver;

import business.detail.BottomSheetController;

public final class ControlCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ControlCenterMainActivity activity;

    public ControlCenterLayoutListener(ControlCenterMainActivity controlCenterMainActivity) {
        this.activity = controlCenterMainActivity;
    }

    @Override
    public final void onGlobalLayout() {
        ControlCenterMainActivity controlCenterMainActivity = this.activity;
        BottomSheetController bottomSheetController = controlCenterMainActivity.bottomSheetController;
        // Skips when the activity has no controller yet or the controller is locked. Otherwise
        // only state 3 leads to expand(false), and other states are left alone.
        if (bottomSheetController == null || bottomSheetController.locked) {
            return;
        }
        int i2 = bottomSheetController.state;
        if (i2 == 3) {
            bottomSheetController.expand(false);
        }
    }
}
