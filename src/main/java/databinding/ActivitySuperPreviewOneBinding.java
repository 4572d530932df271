/*
 * Binds the nine views of the super-preview layout, among them a CardView and four ImageViews.
 * inflate builds the tree, and bind finds each view by id, returning the binding or throwing on
 * the first missing id. The class implements ViewBinding directly and keeps only these final
 * references.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for activity_super_preview_one: each field is the view whose id has the field's name.
 */
public final class ActivitySuperPreviewOneBinding implements ViewBinding {
    /**
     * Root of the inflated tree; the nine fields are found below it and are never the root itself.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View bgGet;
    public final ImageView ivBgBlur;
    public final ImageView ivClose;
    public final ImageView ivPreview;
    public final CardView previewLayout;
    public final ImageView previewImage;
    public final View tipView;
    public final View loadingView;

    /**
     * Arguments arrive in field order from bind, which has already rejected any null.
     */
    private ActivitySuperPreviewOneBinding(View rootView, AdViewLayout adContainer, View bgGet, ImageView ivBgBlur, ImageView ivClose, ImageView ivPreview, CardView previewLayout, ImageView previewImage, View tipView, View loadingView) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bgGet = bgGet;
        this.ivBgBlur = ivBgBlur;
        this.ivClose = ivClose;
        this.ivPreview = ivPreview;
        this.previewLayout = previewLayout;
        this.previewImage = previewImage;
        this.tipView = tipView;
        this.loadingView = loadingView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached.
     */
    public static ActivitySuperPreviewOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySuperPreviewOneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when attachToParent is true; the add happens on the next lines
        // instead and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_super_preview_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any tree inflated from this layout; findChildViewById searches the descendants of
     * rootView, so a view is found however deeply it is nested.
     */
    public static ActivitySuperPreviewOneBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A failed lookup breaks to the throw below with id unchanged.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.bgGet;
            View bgGet = ViewBindings.findChildViewById(rootView, id);
            if (bgGet == null) {
                break missingId;
            }
            id = R.id.ivBgBlur;
            ImageView ivBgBlur = ViewBindings.findChildViewById(rootView, id);
            if (ivBgBlur == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.previewLayout;
            CardView previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }
            id = R.id.previewImage;
            ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }
            id = R.id.tipView;
            View tipView = ViewBindings.findChildViewById(rootView, id);
            if (tipView == null) {
                break missingId;
            }
            // Example: if loadingView is absent, eight lookups succeed, id is left at
            // R.id.loadingView, and the message names that resource.
            id = R.id.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            return new ActivitySuperPreviewOneBinding(rootView, adContainer, bgGet, ivBgBlur, ivClose, ivPreview, previewLayout, previewImage, tipView, loadingView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException carrying the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
