/*
 * Inflates fragment_widget_list, or wraps a view that is already inflated, and keeps a
 * LoadingBinding for its loading container and the widget RecyclerView. bind is the only route to
 * the private constructor and returns only when both ids resolve. Otherwise it throws with the
 * full name of the id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for fragment_widget_list: each field is the view whose id has the field's name.
 */
public final class FragmentWidgetListBinding implements ViewBinding {
    private final View rootView;
    /**
     * Wraps the view found under the loadingLayout id; it is built by LoadingBinding.bind rather
     * than being the view itself.
     */
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvWidgets;

    private FragmentWidgetListBinding(View rootView, LoadingBinding loadingLayout, RecyclerView rvWidgets) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.rvWidgets = rvWidgets;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentWidgetListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached, using parent only for layout params, then attached manually
     * when attachToParent is true. That path needs a non-null parent, or addView throws.
     */
    public static FragmentWidgetListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_widget_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWidgetListBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A break from this block carries the id being looked up at that moment. With the loading
        // container present but rvWidgets absent, id is R.id.rvWidgets and the message names that
        // resource.
        missingId: {
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // Made before the rvWidgets lookup, so it is constructed even when that lookup then
            // fails.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvWidgets;
            RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
            if (rvWidgets == null) {
                break missingId;
            }
            return new FragmentWidgetListBinding(rootView, loadingLayout, rvWidgets);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
