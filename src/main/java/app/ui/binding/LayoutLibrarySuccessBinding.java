/*
 * Inflates or wraps layout_library_success and hands five views, found by id, to the private
 * constructor. bind performs no presence test, so a view that is absent leaves its field null
 * instead of causing a failure.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for layout_library_success: each field is the view whose id has the field's name.
 */
public final class LayoutLibrarySuccessBinding implements ViewBinding {
    private final View rootView;

    /**
     * Any of these five fields can be null when the inflated tree lacks the matching id, so
     * callers must check before use.
     */
    public final AdViewLayout adContainer;
    public final FrameLayout wallLayout;
    public final ImageView ivWall;
    public final FrameLayout widgetLayout;
    public final RecyclerView rvWidget;

    private LayoutLibrarySuccessBinding(View rootView, AdViewLayout adContainer, FrameLayout wallLayout,
            ImageView ivWall, FrameLayout widgetLayout, RecyclerView rvWidget) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.wallLayout = wallLayout;
        this.ivWall = ivWall;
        this.widgetLayout = widgetLayout;
        this.rvWidget = rvWidget;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LayoutLibrarySuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutLibrarySuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. Attachment happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_library_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutLibrarySuccessBinding bind(View rootView) {
        // findViewById searches the root and all its descendants. Its generic return type is
        // inferred from each constructor parameter, so a view of the wrong class fails with
        // ClassCastException here.
        return new LayoutLibrarySuccessBinding(rootView, rootView.findViewById(R.id.adContainer),
                rootView.findViewById(R.id.wallLayout), rootView.findViewById(R.id.ivWall),
                rootView.findViewById(R.id.widgetLayout), rootView.findViewById(R.id.rvWidget));
    }
}
