/*
 * Holds three ComponentUnlockView children of the item_control_center_component_header layout.
 * Inflating passes through bind, which finds each of them once and throws for the first absent
 * one, so all three fields of a built binding are non-null and usable straight away.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import business.detail.ComponentUnlockView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for item_control_center_component_header: each field is the view whose id has the field's name.
 */
public final class ItemControlCenterComponentHeaderBinding implements ViewBinding {
    private final View rootView;
    public final ComponentUnlockView backgroundComponent;
    public final ComponentUnlockView firstComponent;
    public final ComponentUnlockView secondComponent;

    /**
     * Private, and built only by bind after all three lookups succeed.
     */
    private ItemControlCenterComponentHeaderBinding(View rootView, ComponentUnlockView backgroundComponent, ComponentUnlockView firstComponent, ComponentUnlockView secondComponent) {
        this.rootView = rootView;
        this.backgroundComponent = backgroundComponent;
        this.firstComponent = firstComponent;
        this.secondComponent = secondComponent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ItemControlCenterComponentHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemControlCenterComponentHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is borrowed for layout params only. The manual add below runs when
        // attachToParent is true and needs a non-null parent then.
        View root = inflater.inflate(R.layout.item_control_center_component_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemControlCenterComponentHeaderBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups go backgroundComponent, firstComponent, then secondComponent, and the first miss
        // leaves its id in id. For example, with backgroundComponent present and firstComponent
        // absent, the exception names firstComponent and secondComponent is never looked up.
        missingId: {
            id = R.id.backgroundComponent;
            ComponentUnlockView backgroundComponent = ViewBindings.findChildViewById(rootView, id);
            if (backgroundComponent == null) {
                break missingId;
            }
            id = R.id.firstComponent;
            ComponentUnlockView firstComponent = ViewBindings.findChildViewById(rootView, id);
            if (firstComponent == null) {
                break missingId;
            }
            id = R.id.secondComponent;
            ComponentUnlockView secondComponent = ViewBindings.findChildViewById(rootView, id);
            if (secondComponent == null) {
                break missingId;
            }
            return new ItemControlCenterComponentHeaderBinding(rootView, backgroundComponent, firstComponent, secondComponent);
        }
        // The id's package:id/name form makes the message name the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
