/*
 * Wraps the root of the item_control_center_component_banner layout with no child views. bind does
 * no lookup and can't fail, so inflating or binding always yields a binding whose only content is
 * getRoot.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for item_control_center_component_banner: each field is the view whose id has the field's name.
 */
public final class ItemControlCenterComponentBannerBinding implements ViewBinding {
    private final View rootView;

    private ItemControlCenterComponentBannerBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemControlCenterComponentBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemControlCenterComponentBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent only supplies layout params. With attachToParent true, the
        // parent must be non-null for the add below.
        View root = inflater.inflate(R.layout.item_control_center_component_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemControlCenterComponentBannerBinding bind(View rootView) {
        return new ItemControlCenterComponentBannerBinding(rootView);
    }
}
