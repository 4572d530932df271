/*
 * Wraps an inflated activity_theme_detail view tree and exposes its required views, including two
 * nested bindings for included layouts, as final fields. Either inflate overload creates the tree
 * and hands its root to bind, or a caller passes an already-inflated root to bind directly. bind
 * looks every id up in a fixed order and returns a binding only when all of them are present. The
 * first id that cannot be found stops the lookup and is reported by its resource name in a
 * NullPointerException, so a partly filled binding is never returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.ui.binding.GemsUnlockFrameBinding;
import app.ui.binding.LoadingBinding;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.android.material.tabs.TabLayout;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for activity_theme_detail: each field is the view whose id has the field's name.
 */
public final class ActivityThemeDetailBinding implements ViewBinding {
    /**
     * Root of the tree given to bind; every field below was found beneath it.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final FrameLayout flPurchase;
    /**
     * Binding of the included layout, created through DataBindingUtil rather than by a static bind
     * method of its own class.
     */
    public final GemsUnlockFrameBinding includeTitle;
    /**
     * Binding of the included loading layout, built by LoadingBinding.bind from the included root
     * view.
     */
    public final LoadingBinding loadingLayout;
    public final ProgressBar pbTab;
    public final TabLayout tabLayout;
    public final TextView tvThemePurchase;
    public final TextView tvThemeUnlockAll;
    public final ViewPager viewPager;
    public final View viewThemePurchase;

    private ActivityThemeDetailBinding(View rootView, AdViewLayout adContainer, FrameLayout flPurchase, GemsUnlockFrameBinding includeTitle, LoadingBinding loadingLayout, ProgressBar pbTab, TabLayout tabLayout, TextView tvThemePurchase, TextView tvThemeUnlockAll, ViewPager viewPager, View viewThemePurchase) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.flPurchase = flPurchase;
        this.includeTitle = includeTitle;
        this.loadingLayout = loadingLayout;
        this.pbTab = pbTab;
        this.tabLayout = tabLayout;
        this.tvThemePurchase = tvThemePurchase;
        this.tvThemeUnlockAll = tvThemeUnlockAll;
        this.viewPager = viewPager;
        this.viewThemePurchase = viewThemePurchase;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static ActivityThemeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityThemeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater even when attaching, so the parent's layout parameters
        // still shape the root while the addView below does the attaching; attachToParent true
        // with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_theme_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityThemeDetailBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Labeled block: each failed lookup breaks out with id still naming the missing view, and
        // only a full pass reaches the return inside.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.flPurchase;
            FrameLayout flPurchase = ViewBindings.findChildViewById(rootView, id);
            if (flPurchase == null) {
                break missingId;
            }
            id = R.id.includeTitle;
            View includeTitleView = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleView == null) {
                break missingId;
            }
            // No null check follows this call, so only the presence of the included view is
            // enforced; the binding result is stored as returned.
            GemsUnlockFrameBinding includeTitle = DataBindingUtil.bind(includeTitleView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.pbTab;
            ProgressBar pbTab = ViewBindings.findChildViewById(rootView, id);
            if (pbTab == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.tvThemePurchase;
            TextView tvThemePurchase = ViewBindings.findChildViewById(rootView, id);
            if (tvThemePurchase == null) {
                break missingId;
            }
            id = R.id.tvThemeUnlockAll;
            TextView tvThemeUnlockAll = ViewBindings.findChildViewById(rootView, id);
            if (tvThemeUnlockAll == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.viewThemePurchase;
            View viewThemePurchase = ViewBindings.findChildViewById(rootView, id);
            if (viewThemePurchase == null) {
                break missingId;
            }
            return new ActivityThemeDetailBinding(rootView, adContainer, flPurchase, includeTitle, loadingLayout, pbTab, tabLayout, tvThemePurchase, tvThemeUnlockAll, viewPager, viewThemePurchase);
        }
        // Reached only by a break; for example, if adContainer is found and flPurchase is not, id
        // holds R.id.flPurchase and the message ends with a name of the form
        // package:id/flPurchase.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
