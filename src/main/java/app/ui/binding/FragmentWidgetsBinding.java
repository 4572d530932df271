/*
 * Inflates fragment_widgets, or wraps a view that is already inflated, and collects thirteen
 * children. emptyLayout is built through DataBindingUtil as a HintErrorBinding and loadingLayout
 * through LoadingBinding.bind; the rest are plain views of their declared types. bind looks the
 * ids up in field order, which here is alphabetical by id name, and calls the private constructor
 * only when all thirteen are found. The first id that cannot be found is reported in the
 * exception, and no partial binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for fragment_widgets: each field is the view whose id has the field's name.
 */
public final class FragmentWidgetsBinding implements ViewBinding {
    private final View rootView;
    public final View bgArrows;
    public final View dropdownAnchor;
    public final View editEntry;
    public final LottieAnimationView editLottie;
    /**
     * A HintErrorBinding built by DataBindingUtil from the emptyLayout view, so that included
     * layout must generate HintErrorBinding, or the assignment in bind fails.
     */
    public final HintErrorBinding emptyLayout;
    /**
     * Kept as the bare view found under its id; bind builds no nested binding for it.
     */
    public final View errorLayout;
    public final ImageView ivStickerBanner;
    public final LoadingBinding loadingLayout;
    public final RelativeLayout rlLibrary;
    public final View tabHeader;
    public final TabLayout tabLayout;
    public final TextView tvEditGuide;
    public final ViewPager viewPager;

    private FragmentWidgetsBinding(View rootView, View bgArrows, View dropdownAnchor, View editEntry, LottieAnimationView editLottie, HintErrorBinding emptyLayout, View errorLayout, ImageView ivStickerBanner, LoadingBinding loadingLayout, RelativeLayout rlLibrary, View tabHeader, TabLayout tabLayout, TextView tvEditGuide, ViewPager viewPager) {
        this.rootView = rootView;
        this.bgArrows = bgArrows;
        this.dropdownAnchor = dropdownAnchor;
        this.editEntry = editEntry;
        this.editLottie = editLottie;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        this.ivStickerBanner = ivStickerBanner;
        this.loadingLayout = loadingLayout;
        this.rlLibrary = rlLibrary;
        this.tabHeader = tabHeader;
        this.tabLayout = tabLayout;
        this.tvEditGuide = tvEditGuide;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentWidgetsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is withheld from the inflater so parent only supplies layout params, and
     * addView runs afterwards when requested. A null parent with attachToParent true throws there.
     */
    public static FragmentWidgetsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_widgets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWidgetsBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run from bgArrows to viewPager. For example, if every view through
        // ivStickerBanner is found but loadingLayout is not, id is R.id.loadingLayout at the
        // break, and the six lookups after it never run.
        missingId: {
            id = R.id.bgArrows;
            View bgArrows = ViewBindings.findChildViewById(rootView, id);
            if (bgArrows == null) {
                break missingId;
            }
            id = R.id.dropdownAnchor;
            View dropdownAnchor = ViewBindings.findChildViewById(rootView, id);
            if (dropdownAnchor == null) {
                break missingId;
            }
            id = R.id.editEntry;
            View editEntry = ViewBindings.findChildViewById(rootView, id);
            if (editEntry == null) {
                break missingId;
            }
            id = R.id.editLottie;
            LottieAnimationView editLottie = ViewBindings.findChildViewById(rootView, id);
            if (editLottie == null) {
                break missingId;
            }
            id = R.id.emptyLayout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // Created as soon as its view is found and before errorLayout is checked. The nested
            // binding is therefore built even if any later lookup fails and bind throws.
            HintErrorBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.errorLayout;
            View errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.ivStickerBanner;
            ImageView ivStickerBanner = ViewBindings.findChildViewById(rootView, id);
            if (ivStickerBanner == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // Same timing as emptyLayout: this nested binding exists before rlLibrary and the
            // remaining ids are checked.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rlLibrary;
            RelativeLayout rlLibrary = ViewBindings.findChildViewById(rootView, id);
            if (rlLibrary == null) {
                break missingId;
            }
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
            id = R.id.tvEditGuide;
            TextView tvEditGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvEditGuide == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentWidgetsBinding(rootView, bgArrows, dropdownAnchor, editEntry, editLottie, emptyLayout, errorLayout, ivStickerBanner, loadingLayout, rlLibrary, tabHeader, tabLayout, tvEditGuide, viewPager);
        }
        // Reached only through a break, so id is the first id in the sequence whose view was
        // missing, resolved here to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
