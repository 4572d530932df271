/*
 * Dialog show listener that, once its dialog appears, shows a detail interstitial ad. The ad's
 * listener is an AdEventDispatcher built from objects captured at construction. Each constructor
 * fixes a mode: 0 for the library-success screen, with a WidgetDetailDialog, and 1 for a widgets
 * list fragment. The Object-typed fields hold different types in each mode, and onShow casts them
 * back by mode. Constructing through one overload and reading the fields as the other mode's types
 * fails with ClassCastException.
 */
package com.lorvotec.shortcut.common.activity;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.lorvotec.shortcut.common.ad.AdManager;
import com.lorvotec.widget.dialog.WidgetDetailDialog;
import com.lorvotec.widget.fragment.WidgetsListFragment;
import com.lorvotec.widget.model.WidgetInfo;

public final class WidgetDialogShowListener implements DialogInterface.OnShowListener {
    public final Activity activity;
    /**
     * A WidgetDetailDialog in mode 0, but a second FragmentActivity in mode 1.
     */
    public final Object dialog;
    public final int mode;
    /**
     * The LibrarySuccessActivity in mode 0, or the WidgetsListFragment in mode 1.
     */
    public final Object target;
    public final WidgetInfo widgetInfo;

    /**
     * Mode 0 constructor.
     */
    public WidgetDialogShowListener(Activity activity, LibrarySuccessActivity librarySuccessActivity, WidgetInfo widgetInfo, WidgetDetailDialog widgetDetailDialog) {
        this.mode = 0;
        this.activity = activity;
        this.target = librarySuccessActivity;
        this.widgetInfo = widgetInfo;
        this.dialog = widgetDetailDialog;
    }

    /**
     * Mode 1 constructor, which stores its second FragmentActivity argument in the dialog field.
     */
    public WidgetDialogShowListener(FragmentActivity fragmentActivity, WidgetsListFragment widgetsListFragment, FragmentActivity fragmentActivity2, WidgetInfo widgetInfo) {
        this.mode = 1;
        this.activity = fragmentActivity;
        this.target = widgetsListFragment;
        this.dialog = fragmentActivity2;
        this.widgetInfo = widgetInfo;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int currentMode = this.mode;
        Object dialogObject = this.dialog;
        Object targetObject = this.target;
        switch (currentMode) {
            case 0: {
                Activity activity = this.activity;
                AdManager adManager = AdManager.INSTANCE;
                // Mode 0 uses the dispatcher constructor that takes a leading 0, passing the same
                // activity both to the ad call and to the dispatcher.
                AdManager.showDetailInterstitialWithListener(activity, new AdEventDispatcher(0, activity, (LibrarySuccessActivity) targetObject, this.widgetInfo, (WidgetDetailDialog) dialogObject));
                return;
            }
            default: {
                AdManager adManager = AdManager.INSTANCE;
                // Recovers the second activity that the mode 1 constructor stored in the dialog
                // field.
                FragmentActivity hostActivity = (FragmentActivity) dialogObject;
                FragmentActivity fragmentActivity = (FragmentActivity) this.activity;
                WidgetsListFragment fragment = (WidgetsListFragment) targetObject;
                WidgetInfo widgetInfo = this.widgetInfo;
                // The ad is shown on the first activity, while the dispatcher receives both
                // activities, the fragment and the widget.
                AdManager.showDetailInterstitialWithListener(fragmentActivity, new AdEventDispatcher(fragmentActivity, fragment, hostActivity, widgetInfo));
                return;
            }
        }
    }
}
