/*
 * Function0 whose invoke does one of three things, chosen by the int given at construction, and
 * casts target to match. Types 0 and 1 nudge the banner pager of the install or the unlock bottom
 * sheet dialog. Any other type updates the main activity's list LiveData and makes sure data is
 * loaded. Every branch returns Unit.INSTANCE, so the action fits Kotlin callers that expect a
 * lambda.
 */
package business.main;

import androidx.viewpager2.widget.ViewPager2;

import databinding.ComponentInstallBinding;
import app.ui.binding.ComponentUnlockBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ControlCenterPagerResetAction implements Function0 {
    public final int type;
    public final Object target;

    /**
     * target must be of the type the chosen branch casts to, or invoke throws ClassCastException.
     */
    public ControlCenterPagerResetAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                ComponentInstallBottomSheetDialog componentInstallBottomSheetDialog = (ComponentInstallBottomSheetDialog) this.target;
                ComponentInstallBinding installBinding = (ComponentInstallBinding) componentInstallBottomSheetDialog.binding;
                // A null binding or a null pager makes this branch a no-op that still returns
                // Unit.
                if (installBinding != null) {
                    ViewPager2 viewPager2 = installBinding.banner.getViewPager2();
                    if (viewPager2 != null) {
                        // A tiny fake drag back and forth makes the pager refresh its pages
                        viewPager2.beginFakeDrag();
                        // The two drags cancel out, so the pager ends at the offset it started
                        // from.
                        viewPager2.fakeDragBy(-1.0f);
                        viewPager2.fakeDragBy(1.0f);
                        viewPager2.endFakeDrag();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComponentUnlockBottomSheetDialog componentUnlockBottomSheetDialog = (ComponentUnlockBottomSheetDialog) this.target;
                ComponentUnlockBinding unlockBinding = (ComponentUnlockBinding) componentUnlockBottomSheetDialog.binding;
                if (unlockBinding != null) {
                    ViewPager2 viewPager2 = unlockBinding.banner.getViewPager2();
                    if (viewPager2 != null) {
                        viewPager2.beginFakeDrag();
                        viewPager2.fakeDragBy(-1.0f);
                        viewPager2.fakeDragBy(1.0f);
                        viewPager2.endFakeDrag();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                int i = ControlCenterMainActivity.LAUNCH_MODE;
                ControlCenterMainViewModel viewModel = ((ControlCenterMainActivity) this.target).getViewModel();
                // Passes FALSE to listLiveData's h first, then asks the view model to ensure its
                // data is loaded.
                viewModel.listLiveData.h(Boolean.FALSE);
                viewModel.ensureDataLoaded();
                return Unit.INSTANCE;
            }
        }
    }
}
