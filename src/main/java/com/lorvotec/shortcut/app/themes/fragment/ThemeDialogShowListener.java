/*
 * Dialog show listener that starts the detail interstitial for the activity, with a callback built
 * around the dialog.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper;
import com.lorvotec.shortcut.common.ad.AdManager;
import com.lorvotec.widget.dialog.BaseDialogFragment;

/** Starts the ad flow once a theme preview dialog is shown. */
public final class ThemeDialogShowListener implements DialogInterface.OnShowListener {
  public ThemeDialogShowListener(FragmentActivity activity, BaseDialogFragment dialog, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
      BaseDialogFragment dialogRef = this.dialog;
      FragmentActivity activityRef = this.activity;
     // Kind 0 requires the dialog to be a ThemeLibraryPreviewFragment and uses callback code 8.
     // Every other kind requires a ThemePreviewFragment and uses code 10. A dialog of the wrong
     // type fails its cast when the dialog is shown.
     switch (this.kind) {
         case 0: {
             AdManager adManager = AdManager.INSTANCE;
             AdManager.INSTANCE.showDetailInterstitialWithListener(activityRef,
                     new AdCallbackWrapper(8, activityRef,
                             (ThemeLibraryPreviewFragment) dialogRef));
             return;
         }
         default: {
             AdManager adManager = AdManager.INSTANCE;
             AdManager.INSTANCE.showDetailInterstitialWithListener(activityRef,
                     new AdCallbackWrapper(10, activityRef,
                             (ThemePreviewFragment) dialogRef));
             return;
         }
     }
  }

   /**
    * Chosen by whoever builds the listener, and it also fixes which dialog type is expected.
    */
   public final int kind;
   public final FragmentActivity activity;
   public final BaseDialogFragment dialog;
}
