/*
 * Runnable that applies one stored int to one target object. A type code picks both the target's
 * type and the operation: a banner page jump, three library calls, a side sheet update, or an
 * IntResultCallback.
 */
package business.main;

import android.view.View;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.lorvotec.shortcut.common.widget.banner.BannerView;

import callback.IntResultCallback;

import app.ui.binding.ComponentUnlockBinding;

public final class DelayedPostAction implements Runnable {
    public final int type;
    public final Object target;
    public final int value;

    /**
     * The constructor's int order differs from the field order: the second argument becomes value
     * and the third becomes type. So new DelayedPostAction(dialog, 4, 0) later sets banner page 4.
     */
    public DelayedPostAction(Object obj, int i, int i2) {
        this.type = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                ComponentUnlockBottomSheetDialog componentUnlockBottomSheetDialog = (ComponentUnlockBottomSheetDialog) this.target;
                ComponentUnlockBinding unlockBinding = (ComponentUnlockBinding) componentUnlockBottomSheetDialog.binding;
                // Nothing happens when the dialog's binding or its banner is null.
                if (unlockBinding != null) {
                    BannerView bannerView = unlockBinding.banner;
                    if (bannerView != null) {
                        bannerView.setCurrentItem(this.value, false);
                    }
                }
                return;
            }
            case 1:
                // Cases 1 to 3 only pass target and value on to static methods of those classes.
                com.applovin.impl.adview.a_2.q((com.applovin.impl.adview.a_2) this.target, this.value);
                return;
            case 2:
                com.applovin.impl.sdk.h.b((com.applovin.impl.sdk.h.a_2) this.target, this.value);
                return;
            case 3:
                MaxAdPlacer.a((MaxAdPlacer) this.target, this.value);
                return;
            case 4: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View view = (View) sideSheetBehavior.p.get();
                // The view is read from the behavior's p at run time and may be null, in which
                // case z is not called.
                if (view != null) {
                    sideSheetBehavior.z(view, this.value, false);
                }
                return;
            }
            default:
                ((IntResultCallback) this.target).onResult(this.value);
                return;
        }
    }
}
