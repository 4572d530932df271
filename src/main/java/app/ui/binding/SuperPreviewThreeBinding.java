/*
 * Binds super_preview_three: inflate builds the tree detached and optionally attaches it, and bind
 * resolves thirteen required children by id before calling the private constructor. Each lookup
 * records its id before searching, so the labelled block's break leaves the failing id for the
 * NullPointerException message. Because lookups search only the children of rootView and their
 * descendants, the rootLayout field is always a view beneath the root that getRoot returns, never
 * that root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for super_preview_three: each field is the view whose id has the field's name.
 */
public final class SuperPreviewThreeBinding implements ViewBinding {
    /**
     * The inflated root; distinct from rootLayout, which is found among its descendants.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View bgComplete;
    public final View bgGet;
    public final View gradient;
    public final ImageView ivClose;
    public final ImageView ivPhone;
    public final ImageView ivPreview;
    public final ImageView ivThemePack;
    public final CardView previewLayout;
    /**
     * A descendant ConstraintLayout carrying the id rootLayout, not the view getRoot returns.
     */
    public final ConstraintLayout rootLayout;
    public final ShadowLayout slDownload;
    public final TextView tvDownload;
    /**
     * Separate from tvDownload; the two labels are told apart only by their ids.
     */
    public final TextView tvDownload1;

    /**
     * Only bind calls this, after all thirteen lookups succeeded, so no argument is null.
     */
    private SuperPreviewThreeBinding(View rootView, AdViewLayout adContainer, View bgComplete, View bgGet, View gradient, ImageView ivClose, ImageView ivPhone, ImageView ivPreview, ImageView ivThemePack, CardView previewLayout, ConstraintLayout rootLayout, ShadowLayout slDownload, TextView tvDownload, TextView tvDownload1) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bgComplete = bgComplete;
        this.bgGet = bgGet;
        this.gradient = gradient;
        this.ivClose = ivClose;
        this.ivPhone = ivPhone;
        this.ivPreview = ivPreview;
        this.ivThemePack = ivThemePack;
        this.previewLayout = previewLayout;
        this.rootLayout = rootLayout;
        this.slDownload = slDownload;
        this.tvDownload = tvDownload;
        this.tvDownload1 = tvDownload1;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given container layout params.
     */
    public static SuperPreviewThreeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SuperPreviewThreeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; attaching happens by hand
        // below and needs a non-null parent.
        View root = inflater.inflate(R.layout.super_preview_three, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if slDownload is missing, the first ten lookups succeed, id is R.id.slDownload at
     * the break, the message names that resource, and tvDownload and tvDownload1 are never
     * searched.
     */
    public static SuperPreviewThreeBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.adContainer;
            // The result is implicitly cast to AdViewLayout, so a different view class under this
            // id throws ClassCastException, not the missing-view error.
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.bgComplete;
            View bgComplete = ViewBindings.findChildViewById(rootView, id);
            if (bgComplete == null) {
                break missingId;
            }
            id = R.id.bgGet;
            View bgGet = ViewBindings.findChildViewById(rootView, id);
            if (bgGet == null) {
                break missingId;
            }
            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivPhone;
            ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivPhone == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.ivThemePack;
            ImageView ivThemePack = ViewBindings.findChildViewById(rootView, id);
            if (ivThemePack == null) {
                break missingId;
            }
            id = R.id.previewLayout;
            CardView previewLayout = ViewBindings.findChildViewById(rootView, id);
            if (previewLayout == null) {
                break missingId;
            }
            // findChildViewById searches rootView's children and their descendants, not rootView
            // itself, so the root cannot satisfy this lookup even if it carries the rootLayout id.
            id = R.id.rootLayout;
            ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.slDownload;
            // The result is implicitly cast to ShadowLayout; another view class under this id
            // fails that cast.
            ShadowLayout slDownload = ViewBindings.findChildViewById(rootView, id);
            if (slDownload == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            id = R.id.tvDownload1;
            TextView tvDownload1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload1 == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups found a view.
            return new SuperPreviewThreeBinding(rootView, adContainer, bgComplete, bgGet, gradient, ivClose, ivPhone, ivPreview, ivThemePack, previewLayout, rootLayout, slDownload, tvDownload, tvDownload1);
        }
        // getResourceName turns the failing numeric id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing child ends here, so callers never get a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
