/*
 * Wraps an inflated dialog_bottom_theme_two tree and exposes nine required views, among them an ad
 * layout, two progress bars, an image view and three text views, as final fields. The inflate
 * overloads build the tree and hand its root to bind, which looks the ids up in the order the
 * fields are declared. A binding is returned only once all nine are found. The first missing one
 * ends the lookup with a NullPointerException that names its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for dialog_bottom_theme_two: each field is the view whose id has the field's name.
 */
public final class DialogBottomThemeTwoBinding implements ViewBinding {
    /**
     * The view bind was given; getRoot returns it.
     */
    private final View rootView;
    public final View actionHint;
    public final AdViewLayout adLayout;
    public final View getButton;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final ProgressBar pbThemePreviewDownload;
    public final ImageView ivDownloadNormal;
    public final TextView tvThemePreview;
    public final TextView tvThemePreviewDownload;

    private DialogBottomThemeTwoBinding(View rootView, View actionHint, AdViewLayout adLayout, View getButton, ProgressBar progressBar, TextView progressText, ProgressBar pbThemePreviewDownload, ImageView ivDownloadNormal, TextView tvThemePreview, TextView tvThemePreviewDownload) {
        this.rootView = rootView;
        this.actionHint = actionHint;
        this.adLayout = adLayout;
        this.getButton = getButton;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.pbThemePreviewDownload = pbThemePreviewDownload;
        this.ivDownloadNormal = ivDownloadNormal;
        this.tvThemePreview = tvThemePreview;
        this.tvThemePreviewDownload = tvThemePreviewDownload;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent leaves the root without container layout parameters and unattached.
     */
    public static DialogBottomThemeTwoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBottomThemeTwoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater; the parent only supplies layout parameters
        // here, and the addView below does the attaching, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_bottom_theme_two, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBottomThemeTwoBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run in field order; the first one that returns null breaks out of this block
        // with id set to its id.
        missingId: {
            id = R.id.actionHint;
            View actionHint = ViewBindings.findChildViewById(rootView, id);
            if (actionHint == null) {
                break missingId;
            }
            id = R.id.adLayout;
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.getButton;
            View getButton = ViewBindings.findChildViewById(rootView, id);
            if (getButton == null) {
                break missingId;
            }
            // progressBar is checked before pbThemePreviewDownload here, so if both are missing
            // the message names progressBar.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.progressText;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }
            id = R.id.pbThemePreviewDownload;
            ProgressBar pbThemePreviewDownload = ViewBindings.findChildViewById(rootView, id);
            if (pbThemePreviewDownload == null) {
                break missingId;
            }
            id = R.id.ivDownloadNormal;
            ImageView ivDownloadNormal = ViewBindings.findChildViewById(rootView, id);
            if (ivDownloadNormal == null) {
                break missingId;
            }
            id = R.id.tvThemePreview;
            TextView tvThemePreview = ViewBindings.findChildViewById(rootView, id);
            if (tvThemePreview == null) {
                break missingId;
            }
            id = R.id.tvThemePreviewDownload;
            TextView tvThemePreviewDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvThemePreviewDownload == null) {
                break missingId;
            }
            // Only reachable when every lookup succeeded, so no field of the new binding is null.
            return new DialogBottomThemeTwoBinding(rootView, actionHint, adLayout, getButton, progressBar, progressText, pbThemePreviewDownload, ivDownloadNormal, tvThemePreview, tvThemePreviewDownload);
        }
        // For example, with ivDownloadNormal missing and all earlier views present, id is
        // R.id.ivDownloadNormal and the message ends with a name of the form
        // package:id/ivDownloadNormal.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
