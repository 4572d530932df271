/*
 * View binding for a layout with two required views, an ImageView and a TextView. bind looks up
 * each one by id in order and builds the binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first view that is missing.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for component_dnd: each field is the view whose id has the field's name.
 */
public final class ComponentDndBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivDisturb;
    public final TextView tvDisturb;

    private ComponentDndBinding(View rootView, ImageView ivDisturb, TextView tvDisturb) {
        this.rootView = rootView;
        this.ivDisturb = ivDisturb;
        this.tvDisturb = tvDisturb;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach.
     */
    public static ComponentDndBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentDndBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching. The view is added by hand when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.component_dnd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentDndBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.ivDisturb;
            ImageView ivDisturb = ViewBindings.findChildViewById(rootView, id);
            if (ivDisturb == null) {
                // Skips the remaining lookups and goes to the error path.
                break missingId;
            }
            // id is updated before each lookup, so if ivDisturb exists but tvDisturb does not, the
            // message names tvDisturb.
            id = R.id.tvDisturb;
            TextView tvDisturb = ViewBindings.findChildViewById(rootView, id);
            if (tvDisturb == null) {
                break missingId;
            }
            return new ComponentDndBinding(rootView, ivDisturb, tvDisturb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
