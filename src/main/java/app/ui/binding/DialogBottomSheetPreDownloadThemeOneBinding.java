/*
 * Finds the ad container and the download label of the pre-download theme sheet by id and keeps
 * them as final fields. inflate creates the layout unattached and passes its root to bind. bind
 * either returns a holder with both views or throws, naming whichever id it failed to find first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for dialog_bottom_sheet_pre_download_theme_one: each field is the view whose id has the field's name.
 */
public final class DialogBottomSheetPreDownloadThemeOneBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final TextView tvDownload;

    private DialogBottomSheetPreDownloadThemeOneBinding(View rootView, AdViewLayout adContainer, TextView tvDownload) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.tvDownload = tvDownload;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogBottomSheetPreDownloadThemeOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBottomSheetPreDownloadThemeOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so that the returned view is its root, which bind
        // searches, rather than the parent. attachToParent adds it afterwards and then needs a
        // non-null parent. The parent still supplies layout params to the root.
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_pre_download_theme_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBottomSheetPreDownloadThemeOneBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // adContainer is searched first. If it is missing, tvDownload is never looked up, and id
        // still holds adContainer's id for the message below.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            return new DialogBottomSheetPreDownloadThemeOneBinding(rootView, adContainer, tvDownload);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the full package:type/entry name, so the exception names the exact
        // missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
