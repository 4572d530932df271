/*
 * One click listener whose action code, fixed at construction, picks the effect. Codes 2 and 4
 * dismiss a dialog held in a static field, and code 3 shows a sticker toast. The remaining codes
 * only read a static constant and return without any other effect.
 */
package business.detail;

import android.view.View;
import android.widget.Toast;

import business.main.ControlCenterSuccessActivity;

import app.ui.CustomDialog;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.ShortCutApplication;
import com.lorvotec.shortcut.app.setting.ImagePickerHelper;
import com.lorvotec.shortcut.app.sticker.activity.StickerActivity;
import com.lorvotec.shortcut.common.rate.RateDialogHelper;
import com.zalrara.controlcenter.custom.DecorationComponentView;
import com.zalrara.controlcenter.custom.Media2ComponentView;
import com.zalrara.controlcenter.custom.Media3ComponentView;
import com.zalrara.controlcenter.custom.Media4ComponentView;
import com.zalrara.controlcenter.custom.Media5ComponentView;
import com.zalrara.controlcenter.custom.MediaComponentView;

public final class ComponentActionListener implements View.OnClickListener {

    public final int action;

    public ComponentActionListener(int action) {
        this.action = action;
    }

    private final void ignoreClick(View view) {
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 and 1 break while the rest return; both simply end onClick, since nothing
        // follows the switch.
        switch (action) {
            case 0:
                break;

            case 1: {
                int value = ControlCenterSuccessActivity.NO_VALUE;
                break;
            }

            case 2: {
                CustomDialog dialog = ImagePickerHelper.pendingDialog;
                // The static field can hold null, so in that case dismissal is skipped instead of
                // throwing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }

            case 3: {
                int source = StickerActivity.DEFAULT_SOURCE;
                try {
                    ShortCutApplication application = ShortCutApplication.instance;
                    // Duration 0 equals Toast.LENGTH_SHORT, and the context is the value of
                    // f_2.getApp(). The surrounding catch drops any exception, so a failed toast
                    // never escapes the click handler.
                    Toast.makeText(androidx.work.impl.model.f_2.getApp(), R.string.sticker_adjust_toast, 0).show();
                } catch (Exception e) {
                }
                return;
            }

            case 4: {
                CustomDialog dialog2 = RateDialogHelper.dialog;
                // Same null guard as the image-picker case, applied to the rate dialog's static
                // field.
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                return;
            }

            case 5: {
                int state = DecorationComponentView.DEFAULT_STATE;
                return;
            }

            case 6: {
                int index = Media2ComponentView.DEFAULT_INDEX;
                return;
            }

            case 7: {
                int index = Media3ComponentView.DEFAULT_INDEX;
                return;
            }

            case 8: {
                int value = Media4ComponentView.DEFAULT_VALUE;
                return;
            }

            case 9: {
                int value = Media5ComponentView.DEFAULT_INDEX;
                return;
            }

            default: {
                int index = MediaComponentView.DEFAULT_INDEX;
                return;
            }
        }
    }
}
