/*
 * Inflates or wraps the icon_list layout and gathers its five required child views into final
 * fields, failing at once when any of them is absent. Both inflate overloads end in bind. bind
 * looks the views up one by one in field order, turns the two included layouts into their own
 * bindings, and only then builds the object through the private constructor. A caller keeps the
 * returned instance and reads views from its fields instead of searching the tree again.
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
 * View binding for icon_list: each field is the view whose id has the field's name.
 */
public final class IconListBinding implements ViewBinding {
    /**
     * The view handed to bind. getRoot returns it unchanged, so for the inflate overloads it is
     * the inflated icon_list root.
     */
    private final View rootView;
    public final EmptyHintBaseBinding emptyLayout;
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvIcons;
    public final SwipeRefreshLayout swipeLayout;
    public final SwipeRefreshLayout swipeRefresh;

    private IconListBinding(View rootView, EmptyHintBaseBinding emptyLayout, LoadingBinding loadingLayout, RecyclerView rvIcons, SwipeRefreshLayout swipeLayout, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.rvIcons = rvIcons;
        this.swipeLayout = swipeLayout;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IconListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IconListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets matching layout params. Attachment is always
        // false here and is done separately below, so bind runs the same way in both cases.
        View root = inflater.inflate(R.layout.icon_list, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconListBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, with id still
        // holding the id just tried. The return inside is reached only when all five views exist.
        missingId: {
            id = R.id.emptyLayout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // The included empty layout is bound before the later lookups run, so that view is
            // already bound even if a later view turns out to be missing and bind throws.
            EmptyHintBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvIcons;
            RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
            if (rvIcons == null) {
                break missingId;
            }
            id = R.id.swipeLayout;
            SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            return new IconListBinding(rootView, emptyLayout, loadingLayout, rvIcons, swipeLayout, swipeRefresh);
        }
        // For example, if rvIcons is absent, id still equals R.id.rvIcons, and the message ends
        // with the full resource name of rvIcons.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
