/*
 * Inflates or wraps icons_fragment and resolves its nine required views into final fields, among
 * them a tab strip, a pager, a Lottie animation and two included layouts. bind is the single path:
 * both inflate overloads feed it. It checks each id in field order, then hands all views to the
 * private constructor in that same order. A missing view stops the search at once and turns into a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for icons_fragment: each field is the view whose id has the field's name.
 */
public final class IconsFragmentBinding implements ViewBinding {
    private final View rootView;
    public final View bgArrows;
    public final View dropdownButton;
    public final LottieAnimationView editLottie;
    public final ShadowBaseBinding emptyLayout;
    public final FrameLayout flCustomIcon;
    public final LoadingBinding loadingLayout;
    public final TabLayout tabLayout;
    public final TextView tvCustomIcon;
    public final ViewPager viewPager;

    private IconsFragmentBinding(View rootView, View bgArrows, View dropdownButton, LottieAnimationView editLottie, ShadowBaseBinding emptyLayout, FrameLayout flCustomIcon, LoadingBinding loadingLayout, TabLayout tabLayout, TextView tvCustomIcon, ViewPager viewPager) {
        this.rootView = rootView;
        this.bgArrows = bgArrows;
        this.dropdownButton = dropdownButton;
        this.editLottie = editLottie;
        this.emptyLayout = emptyLayout;
        this.flCustomIcon = flCustomIcon;
        this.loadingLayout = loadingLayout;
        this.tabLayout = tabLayout;
        this.tvCustomIcon = tvCustomIcon;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static IconsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IconsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent only supplies layout params. The root is attached below, after
        // inflation, when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.icons_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconsFragmentBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            // Ids are checked in the order of the fields, so when several views are missing the
            // exception names only the first one reached.
            id = R.id.bgArrows;
            // bgArrows and dropdownButton are typed as plain View, so a view of any class with
            // these ids satisfies the lookup.
            View bgArrows = ViewBindings.findChildViewById(rootView, id);
            if (bgArrows == null) {
                break missingId;
            }
            id = R.id.dropdownButton;
            View dropdownButton = ViewBindings.findChildViewById(rootView, id);
            if (dropdownButton == null) {
                break missingId;
            }
            id = R.id.editLottie;
            LottieAnimationView editLottie = ViewBindings.findChildViewById(rootView, id);
            if (editLottie == null) {
                break missingId;
            }
            id = R.id.emptyLayout;
            // The view with id emptyLayout is the root of an included layout. It is found as a
            // plain View and converted into a ShadowBaseBinding on the next line.
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // DataBindingUtil.bind creates or reuses the data binding for that view. It runs
            // before the remaining lookups, so it has already happened if a later view is missing.
            ShadowBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.flCustomIcon;
            FrameLayout flCustomIcon = ViewBindings.findChildViewById(rootView, id);
            if (flCustomIcon == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // The loading include goes through LoadingBinding.bind rather than DataBindingUtil, so
            // it follows whatever rules LoadingBinding applies to its own children.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tvCustomIcon;
            TextView tvCustomIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomIcon == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new IconsFragmentBinding(rootView, bgArrows, dropdownButton, editLottie, emptyLayout, flCustomIcon, loadingLayout, tabLayout, tvCustomIcon, viewPager);
        }
        // For example, if tabLayout were absent, id would still hold R.id.tabLayout, and the
        // message would end with its full resource name in package:id/tabLayout form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
