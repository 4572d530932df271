/*
 * View binding for a layout with no id'd child views, so it holds only the root. inflate builds
 * the view tree, and bind wraps it without any lookup.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for activity_screen_capture: each field is the view whose id has the field's name.
 */
public final class ActivityScreenCaptureBinding implements ViewBinding {
    private final View rootView;

    private ActivityScreenCaptureBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityScreenCaptureBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no parent-made layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityScreenCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent without attaching, so the parent still supplies layout
        // params. Attaching is done by hand next and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_screen_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityScreenCaptureBinding bind(View rootView) {
        return new ActivityScreenCaptureBinding(rootView);
    }
}
