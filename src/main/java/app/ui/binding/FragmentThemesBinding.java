/*
 * Inflates fragment_themes, or wraps a view that is already inflated, and gathers six children.
 * Among them are a ShadowBaseBinding built by DataBindingUtil for the empty layout and a
 * LoadingBinding for the loading layout. bind looks up each id in field order and calls the
 * private constructor only after all succeed, so every public field is set from a found view. Any
 * missing id makes bind throw with that id's resource name.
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
 * View binding for fragment_themes: each field is the view whose id has the field's name.
 */
public final class FragmentThemesBinding implements ViewBinding {
    private final View rootView;
    public final View bgArrows;
    /**
     * Typed ShadowBaseBinding and obtained through DataBindingUtil, so the view under the
     * emptyLayout id must belong to a data-binding layout that generates this class. A view with
     * another binding class fails the implicit cast in bind.
     */
    public final ShadowBaseBinding emptyLayout;
    public final LoadingBinding loadingLayout;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final View slideView;

    private FragmentThemesBinding(View rootView, View bgArrows, ShadowBaseBinding emptyLayout, LoadingBinding loadingLayout, TabLayout tabLayout, ViewPager viewPager, View slideView) {
        this.rootView = rootView;
        this.bgArrows = bgArrows;
        this.emptyLayout = emptyLayout;
        this.loadingLayout = loadingLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.slideView = slideView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentThemesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root itself; the parent only provides layout params. addView
     * runs only when attachToParent is true, which then requires a non-null parent.
     */
    public static FragmentThemesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_themes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentThemesBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Order is bgArrows, emptyLayout, loadingLayout, tabLayout, viewPager, slideView. If
        // tabLayout is the first missing view, id is R.id.tabLayout at the break, and viewPager
        // and slideView are never looked up.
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
            // Each nested binding is created right after its container is found and before the
            // next lookup. Both exist even if a later view such as slideView is missing and bind
            // throws.
            ShadowBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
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
            id = R.id.slideView;
            View slideView = ViewBindings.findChildViewById(rootView, id);
            if (slideView == null) {
                break missingId;
            }
            return new FragmentThemesBinding(rootView, bgArrows, emptyLayout, loadingLayout, tabLayout, viewPager, slideView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
