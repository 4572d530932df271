/*
 * View binding for a layout with three required views: ivLowPower, tvLowPower and tvSwitch.
 * inflate builds the tree and bind checks each id in that order. It returns a binding only when
 * all three are found, and otherwise throws a NullPointerException that names the first one
 * missing.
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
 * View binding for component_low_power: each field is the view whose id has the field's name.
 */
public final class ComponentLowPowerBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivLowPower;
    public final TextView tvLowPower;
    public final TextView tvSwitch;

    private ComponentLowPowerBinding(View rootView, ImageView ivLowPower, TextView tvLowPower, TextView tvSwitch) {
        this.rootView = rootView;
        this.ivLowPower = ivLowPower;
        this.tvLowPower = tvLowPower;
        this.tvSwitch = tvSwitch;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ComponentLowPowerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    public static ComponentLowPowerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching still gives the root the parent's layout
        // params.
        View root = inflater.inflate(R.layout.component_low_power, parent, false);
        if (attachToParent) {
            // Attaching is done here by hand, and attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentLowPowerBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.ivLowPower;
            ImageView ivLowPower = ViewBindings.findChildViewById(rootView, id);
            if (ivLowPower == null) {
                // Any failed lookup jumps past the return to the error path.
                break missingId;
            }
            id = R.id.tvLowPower;
            TextView tvLowPower = ViewBindings.findChildViewById(rootView, id);
            if (tvLowPower == null) {
                break missingId;
            }
            // If the first two views exist but tvSwitch does not, id now holds tvSwitch's id and
            // the message names it.
            id = R.id.tvSwitch;
            TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }
            return new ComponentLowPowerBinding(rootView, ivLowPower, tvLowPower, tvSwitch);
        }
        // getResourceName gives the id's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
