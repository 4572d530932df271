/*
 * Holds the toast text view of the layout_control_center_toast layout. bind looks it up once and
 * throws when it is absent, so tvToast of any returned binding is non-null.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for layout_control_center_toast: each field is the view whose id has the field's name.
 */
public final class LayoutControlCenterToastBinding implements ViewBinding {
    private final View rootView;

    public final TextView tvToast;

    private LayoutControlCenterToastBinding(View rootView, TextView tvToast) {
        this.rootView = rootView;
        this.tvToast = tvToast;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutControlCenterToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutControlCenterToastBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attachToParent true needs it to be non-null.
        View root = inflater.inflate(R.layout.layout_control_center_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutControlCenterToastBinding bind(View rootView) {
        // The field is tvToast but the lookup uses the tv_toast id. findViewById also checks the
        // root view itself.
        TextView tvToast = rootView.findViewById(R.id.tv_toast);
        if (tvToast == null) {
            throw new NullPointerException("Missing required view with ID: tv_toast");
        }
        return new LayoutControlCenterToastBinding(rootView, tvToast);
    }
}
