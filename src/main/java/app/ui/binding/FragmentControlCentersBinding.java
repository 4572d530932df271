/*
 * Gives typed access to the views of fragment_control_centers: a TabLayout from the Material
 * library, an androidx.viewpager ViewPager (not ViewPager2), the plain views bgArrows and
 * tabHeader, and two included layouts for the empty and loading states. Inflation ends in bind,
 * which resolves ids in declaration order and wraps each include once its root is found. bind
 * throws a NullPointerException naming the first missing id, so a binding exists only when every
 * view is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for fragment_control_centers: each field is the view whose id has the field's name.
 */
public final class FragmentControlCentersBinding implements ViewBinding {
    private final View rootView;
    public final View bgArrows;
    /**
     * This include is named emptyLayout, as in the list fragment's binding, but it is typed
     * ShadowBaseBinding, so code written against an EmptyHintBaseBinding empty layout does not
     * carry over.
     */
    public final ShadowBaseBinding emptyLayout;
    public final LoadingBinding loadingLayout;
    public final View tabHeader;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private FragmentControlCentersBinding(View rootView, View bgArrows, ShadowBaseBinding emptyLayout, LoadingBinding loadingLayout, View tabHeader, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.bgArrows = bgArrows;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.tabHeader = tabHeader;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentControlCentersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is attached here by
     * addView rather than by the inflater.
     */
    public static FragmentControlCentersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_control_centers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in the order bgArrows, emptyLayout, loadingLayout, tabHeader, tabLayout,
     * viewPager. The first null stops the sequence, so later views are never looked up and the
     * message names only that first id.
     */
    public static FragmentControlCentersBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.bgArrows;
            View bgArrows = ViewBindings.findChildViewById(rootView, id);
            if (bgArrows == null) {
                break missingId;
            }
            id = R.id.emptyLayout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // Wrapped through DataBindingUtil into the ShadowBaseBinding type and stored without a
            // null check.
            ShadowBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // LoadingBinding.bind runs before the remaining lookups, so an exception it throws
            // propagates out before tabHeader, tabLayout or viewPager are checked.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.tabHeader;
            View tabHeader = ViewBindings.findChildViewById(rootView, id);
            if (tabHeader == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentControlCentersBinding(rootView, bgArrows, emptyLayout, loadingLayout, tabHeader, tabLayout, viewPager);
        }
        // Resolves the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
