/*
 * Holds the RecyclerView of the pop_text_location layout. Both inflate overloads end in bind,
 * which looks it up once and throws if it is absent, so rvTextLocation of a returned binding is
 * never null.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for pop_text_location: each field is the view whose id has the field's name.
 */
public final class PopTextLocationBinding implements ViewBinding {
    private final View rootView;
    public final RecyclerView rvTextLocation;

    private PopTextLocationBinding(View rootView, RecyclerView rvTextLocation) {
        this.rootView = rootView;
        this.rvTextLocation = rvTextLocation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PopTextLocationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopTextLocationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params. attachToParent true adds the view
        // below and then requires a non-null parent.
        View root = inflater.inflate(R.layout.pop_text_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PopTextLocationBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // With one lookup, the block either returns the binding or exits with id set to
        // R.id.rvTextLocation, whose package:id/name form goes into the message.
        missingId: {
            id = R.id.rvTextLocation;
            RecyclerView rvTextLocation = ViewBindings.findChildViewById(rootView, id);
            if (rvTextLocation == null) {
                break missingId;
            }
            return new PopTextLocationBinding(rootView, rvTextLocation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
