/*
 * Binds the four views of the font-success layout. inflate builds the tree, and bind looks up each
 * view by id, throwing on the first missing one or returning the finished binding. The class
 * implements ViewBinding directly with no base class, so its fields and getRoot are its whole
 * state and surface.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for activity_font_success: each field is the view whose id has the field's name.
 */
public final class ActivityFontSuccessBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final ImageView ivBack;
    public final TextView tvFont;
    public final TextView tvGoPreview;

    /**
     * Private, so bind is the only way to create a binding, and bind passes only non-null views.
     */
    private ActivityFontSuccessBinding(View rootView, AdViewLayout adContainer, ImageView ivBack, TextView tvFont, TextView tvGoPreview) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivBack = ivBack;
        this.tvFont = tvFont;
        this.tvGoPreview = tvGoPreview;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityFontSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params unless attachToParent is true; in that case it must be
     * non-null, because addView is called on it.
     */
    public static ActivityFontSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_font_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFontSuccessBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run in field order, and the first one to return null breaks out with id left at
        // that view. Example: a tree lacking tvGoPreview passes three checks, and the exception
        // names tvGoPreview.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tvFont;
            TextView tvFont = ViewBindings.findChildViewById(rootView, id);
            if (tvFont == null) {
                break missingId;
            }
            id = R.id.tvGoPreview;
            TextView tvGoPreview = ViewBindings.findChildViewById(rootView, id);
            if (tvGoPreview == null) {
                break missingId;
            }
            return new ActivityFontSuccessBinding(rootView, adContainer, ivBack, tvFont, tvGoPreview);
        }
        // getResourceName turns the id into its full package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
