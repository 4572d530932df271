/*
 * Inflates fragment_widgets_list, or wraps a view that is already inflated, and collects five
 * children. These are an EmptyHintBaseBinding from DataBindingUtil, a LoadingBinding, two
 * RecyclerViews and a SwipeRefreshLayout. bind resolves the ids in field order and calls the
 * private constructor only after every one is found. A missing id ends the lookups and throws with
 * its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for fragment_widgets_list: each field is the view whose id has the field's name.
 */
public final class FragmentWidgetsListBinding implements ViewBinding {
    private final View rootView;
    /**
     * Obtained from DataBindingUtil rather than a generated bind method, so the included empty
     * layout must be a data-binding layout producing EmptyHintBaseBinding.
     */
    public final EmptyHintBaseBinding emptyLayout;
    public final LoadingBinding loadingLayout;
    public final RecyclerView recyclerView;
    public final RecyclerView rvWidgetsList;
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentWidgetsListBinding(View rootView, EmptyHintBaseBinding emptyLayout, LoadingBinding loadingLayout, RecyclerView recyclerView, RecyclerView rvWidgetsList, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.recyclerView = recyclerView;
        this.rvWidgetsList = rvWidgetsList;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentWidgetsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so parent only contributes layout params; the root is
     * added by hand when attachToParent is true. That path requires a non-null parent, or addView
     * throws.
     */
    public static FragmentWidgetsListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_widgets_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWidgetsListBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Example: with emptyLayout, loadingLayout and recyclerView found but rvWidgetsList
        // missing, id is R.id.rvWidgetsList at the break. swipeRefresh is then never searched, and
        // the exception names rvWidgetsList.
        missingId: {
            id = R.id.emptyLayout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            EmptyHintBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // Both nested bindings are built before recyclerView is checked, so they are created
            // even when a later lookup fails.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.rvWidgetsList;
            RecyclerView rvWidgetsList = ViewBindings.findChildViewById(rootView, id);
            if (rvWidgetsList == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            return new FragmentWidgetsListBinding(rootView, emptyLayout, loadingLayout, recyclerView, rvWidgetsList, swipeRefresh);
        }
        // The failing id becomes its full resource name only on this path; a successful bind never
        // touches the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
