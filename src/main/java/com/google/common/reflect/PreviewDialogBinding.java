/*
 * Wraps an inflated preview_dialog layout and exposes only its root view.
 */
package com.google.common.reflect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for preview_dialog: each field is the view whose id has the field's name.
 */
public final class PreviewDialogBinding implements ViewBinding {
    private final View rootView;

    private PreviewDialogBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PreviewDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviewDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets its layout parameters, but attachment stays false:
        // attaching inside inflate would return the parent instead of the new root. Attaching is
        // then done by hand, and a null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.preview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child views are looked up, so bind accepts any view as the root.
     */
    public static PreviewDialogBinding bind(View rootView) {
        return new PreviewDialogBinding(rootView);
    }
}
