/*
 * Holds the name EditText of the dialog_custom_icon_edit_name layout. The inflate overloads end in
 * bind, which throws when etName is absent, and getRoot and getContentLayout hand out the same
 * root view.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for dialog_custom_icon_edit_name: each field is the view whose id has the field's name.
 */
public final class DialogCustomIconEditNameBinding implements ViewBinding {
    private final View rootView;
    public final EditText etName;

    private DialogCustomIconEditNameBinding(View rootView, EditText etName) {
        this.rootView = rootView;
        this.etName = etName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** The dialog's content, shifted up while the soft keyboard shows (see CropCallback). */
    public View getContentLayout() {
        // This is the same object getRoot returns, so moving it moves the whole inflated dialog
        // root.
        return rootView;
    }

    public static DialogCustomIconEditNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCustomIconEditNameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false here so the parent only supplies layout params. When attachToParent
        // is true, the view is added below and a non-null parent is required.
        View root = inflater.inflate(R.layout.dialog_custom_icon_edit_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCustomIconEditNameBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // With one required view, the block either returns the binding or exits with id equal to
        // R.id.etName, whose resource name goes into the exception.
        missingId: {
            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            return new DialogCustomIconEditNameBinding(rootView, etName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
