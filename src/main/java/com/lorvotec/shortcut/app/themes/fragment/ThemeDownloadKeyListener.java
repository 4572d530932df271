/*
 * Key listener shared by several theme dialogs. The kind picks which fragment type the target is
 * cast to and how a back key event (key code 4, KEYCODE_BACK) is handled. Keys other than back are
 * never consumed.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorvotec.widget.dialog.BaseDialogFragment;

public final class ThemeDownloadKeyListener implements DialogInterface.OnKeyListener {

    public ThemeDownloadKeyListener(BaseDialogFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
	public final boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		boolean handled = false;
		BaseDialogFragment targetRef = target;
		// Kinds 0 to 3 consume both the down and the up back events, but call dismissSafely only
		// on the up event (action 1, ACTION_UP). This stops a single press from triggering two
		// dismissals.
		switch (kind) {
			case 0:
				if (keyCode == 4) {
					if (event.getAction() == 1) {
						ThemeDownloadFragment fragment = (ThemeDownloadFragment) targetRef;
						fragment.dismissSafely();
					}
					handled = true;
				}
				return handled;
			case 1:
				if (keyCode == 4) {
					if (event.getAction() == 1) {
						ThemeDownloadOneFragment fragment = (ThemeDownloadOneFragment) targetRef;
						fragment.dismissSafely();
					}
					handled = true;
				}
				return handled;
			case 2:
				if (keyCode == 4) {
					if (event.getAction() == 1) {
						ThemeDownloadThreeFragment fragment = (ThemeDownloadThreeFragment) targetRef;
						fragment.dismissSafely();
					}
					handled = true;
				}
				return handled;
			case 3:
				if (keyCode == 4) {
					if (event.getAction() == 1) {
						ThemeDownloadTwoFragment fragment = (ThemeDownloadTwoFragment) targetRef;
						fragment.dismissSafely();
					}
					handled = true;
				}
				return handled;
			// Kinds 4 and above call handleBackPressed on each back event, whether down or up, and
			// consume it.
			case 4: {
				if (keyCode == 4) {
					((FindMoreThemePreviewDialog) targetRef).handleBackPressed();
					handled = true;
				}
				return handled;
			}
			case 5:
				if (keyCode == 4) {
					((ThemeLibraryPreviewFragment) targetRef).handleBackPressed();
					handled = true;
				}
				return handled;
			case 6:
				if (keyCode == 4) {
					((ThemePreDownloadFragment) targetRef).handleBackPressed();
					handled = true;
				}
				return handled;
			default:
				if (keyCode == 4) {
					((ThemePreviewFragment) targetRef).handleBackPressed();
					handled = true;
				}
				return handled;
		}
    }

    /**
     * Must match the target's real class, because the cast for this case is unchecked until a key
     * arrives.
     */
    public final int kind;
    public final BaseDialogFragment target;
}
