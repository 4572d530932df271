/*
 * Holds the single ComponentUnlockView of the item_control_center_component_single layout. bind
 * finds it once and throws if it is absent, so the componentView field of a returned binding is
 * never null.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import business.detail.ComponentUnlockView;

/**
 * View binding for item_control_center_component_single: each field is the view whose id has the field's name.
 */
public final class ItemControlCenterComponentSingleBinding implements ViewBinding {
    private final View rootView;

    public final ComponentUnlockView componentView;

    private ItemControlCenterComponentSingleBinding(View rootView, ComponentUnlockView componentView) {
        this.rootView = rootView;
        this.componentView = componentView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemControlCenterComponentSingleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemControlCenterComponentSingleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attachToParent true requires it to be non-null.
        View root = inflater.inflate(R.layout.item_control_center_component_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemControlCenterComponentSingleBinding bind(View rootView) {
        // This uses findViewById on the root instead of a child search, so the root itself also
        // matches if it carries the componentView id.
        ComponentUnlockView componentView = rootView.findViewById(R.id.componentView);
        if (componentView == null) {
            // The message names the id as fixed text, not as its resolved resource name.
            throw new NullPointerException("Missing required view with ID: componentView");
        }
        return new ItemControlCenterComponentSingleBinding(rootView, componentView);
    }
}
