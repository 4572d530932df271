/*
 * Wraps a fragment_theme_pre_download view that the caller has already inflated; there is no
 * inflate here, so callers inflate the layout themselves and pass its root to bind. bind finds
 * five children in a fixed order and then casts the root to ConstraintLayout. That
 * ConstraintLayout is both the rootLayout field and the return type of getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for fragment_theme_pre_download: each field is the view whose id has the field's
 * name; rootLayout is the root.
 */
public final class FragmentThemePreDownloadBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, kept under its cast type so getRoot can return a
     * ConstraintLayout without casting again.
     */
    public final ConstraintLayout rootLayout;
    public final AdViewLayout adContainer;
    public final CardView adLayout;
    public final View bgView;
    public final View ivSpace;
    public final AppCompatTextView tvDownload;

    private FragmentThemePreDownloadBinding(ConstraintLayout rootLayout, AdViewLayout adContainer, CardView adLayout, View bgView, View ivSpace, AppCompatTextView tvDownload) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.bgView = bgView;
        this.ivSpace = ivSpace;
        this.tvDownload = tvDownload;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static FragmentThemePreDownloadBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run adContainer, adLayout, bgView, ivSpace, tvDownload. If, say, bgView is
        // absent, id stays at R.id.bgView, the break skips the last two lookups, and the exception
        // names bgView.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.adLayout;
            CardView adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.ivSpace;
            View ivSpace = ViewBindings.findChildViewById(rootView, id);
            if (ivSpace == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            // The cast comes after every lookup has succeeded, so a missing child is reported
            // before a wrong root type is noticed. A root that is not a ConstraintLayout throws
            // ClassCastException here.
            return new FragmentThemePreDownloadBinding((ConstraintLayout) rootView, adContainer, adLayout, bgView, ivSpace, tvDownload);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
