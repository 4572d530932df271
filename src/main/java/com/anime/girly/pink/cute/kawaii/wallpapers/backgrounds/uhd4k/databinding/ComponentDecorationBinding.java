/*
 * View binding for a layout with one required ImageView. inflate builds the view tree and bind
 * finds the image by id, so callers get either a complete binding or a NullPointerException naming
 * the missing view.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for component_decoration: each field is the view whose id has the field's name.
 */
public final class ComponentDecorationBinding implements ViewBinding {
    private final View rootView;
    public final ImageView imageView;

    private ComponentDecorationBinding(View rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ComponentDecorationBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static ComponentDecorationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it supplies layout params even though attaching happens
        // separately below. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.component_decoration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentDecorationBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                // Leaves the labeled block with id still holding the id that was not found.
                break missingId;
            }
            return new ComponentDecorationBinding(rootView, imageView);
        }
        // getResourceName turns the id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
