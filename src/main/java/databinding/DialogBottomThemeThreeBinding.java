/*
 * Wraps an inflated dialog_bottom_theme_three tree and exposes its nine required views, among them
 * an ad layout, two progress bars and three text views, as final fields. The inflate overloads
 * build the tree and pass its root to bind. bind looks the ids up one after another and constructs
 * the binding only after all nine have been found. If any lookup returns null, bind stops there
 * and throws a NullPointerException whose message carries that id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for dialog_bottom_theme_three: each field is the view whose id has the field's name.
 */
public final class DialogBottomThemeThreeBinding implements ViewBinding {
    /**
     * Root handed to bind; getRoot returns it unchanged.
     */
    private final View rootView;
    public final View actionHint;
    public final AdViewLayout adLayout;
    /**
     * Typed as plain View, so callers get only View methods on it unless they cast.
     */
    public final View getButton;
    public final ProgressBar pbThemePreviewDownload;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView tvThemePreview;
    public final TextView tvThemePreviewDownload;
    public final View viewAdSpace;

    private DialogBottomThemeThreeBinding(View rootView, View actionHint, AdViewLayout adLayout, View getButton, ProgressBar pbThemePreviewDownload, ProgressBar progressBar, TextView progressText, TextView tvThemePreview, TextView tvThemePreviewDownload, View viewAdSpace) {
        this.rootView = rootView;
        this.actionHint = actionHint;
        this.adLayout = adLayout;
        this.getButton = getButton;
        this.pbThemePreviewDownload = pbThemePreviewDownload;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.tvThemePreview = tvThemePreview;
        this.tvThemePreviewDownload = tvThemePreviewDownload;
        this.viewAdSpace = viewAdSpace;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, which means no container layout parameters and nothing attached.
     */
    public static DialogBottomThemeThreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBottomThemeThreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachToParent only decides whether the addView below runs,
        // and a true value with a null parent fails there.
        View root = inflater.inflate(R.layout.dialog_bottom_theme_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBottomThemeThreeBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each null lookup breaks out with id still holding that view's id, so the code after the
        // block knows which one to name.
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
            id = R.id.pbThemePreviewDownload;
            ProgressBar pbThemePreviewDownload = ViewBindings.findChildViewById(rootView, id);
            if (pbThemePreviewDownload == null) {
                break missingId;
            }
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
            id = R.id.viewAdSpace;
            View viewAdSpace = ViewBindings.findChildViewById(rootView, id);
            if (viewAdSpace == null) {
                break missingId;
            }
            // Reached only when all nine lookups returned non-null views, so every field of the
            // returned binding is non-null.
            return new DialogBottomThemeThreeBinding(rootView, actionHint, adLayout, getButton, pbThemePreviewDownload, progressBar, progressText, tvThemePreview, tvThemePreviewDownload, viewAdSpace);
        }
        // For example, if every view before progressText is present and progressText is not, id is
        // R.id.progressText and the message names it in the form package:id/progressText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
