/*
 * Binds activity_library_success: inflate builds the layout, and bind looks up ivBack,
 * recyclerView and rv in that order. bind throws a NullPointerException for the first view that is
 * absent; otherwise it passes all three to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for activity_library_success: each field is the view whose id has the field's name.
 */
public final class ActivityLibrarySuccessBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivBack;
    public final RecyclerView recyclerView;
    /**
     * rv and recyclerView are both RecyclerView fields, each filled from its own id.
     */
    public final RecyclerView rv;

    private ActivityLibrarySuccessBinding(View rootView, ImageView ivBack, RecyclerView recyclerView, RecyclerView rv) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.rv = rv;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLibrarySuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach off lets the inflater build matching layout params. parent must
     * then be non-null if attachToParent is true, because addView is called on it.
     */
    public static ActivityLibrarySuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_library_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLibrarySuccessBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups search below rootView only, never rootView itself; a rootView that is not a
        // ViewGroup makes ivBack the id reported missing.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }
            return new ActivityLibrarySuccessBinding(rootView, ivBack, recyclerView, rv);
        }
        // id holds the last id tried, so the message names only the first missing view even when
        // several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
