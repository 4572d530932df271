/*
 * Binds the main screen layout to typed references. inflate builds the tree, and bind resolves
 * twenty entries by id, throwing a NullPointerException on the first one that is missing.
 * includeGemsEntry is an included layout, so bind wraps it with DataBindingUtil, and its field
 * holds that LinearBaseBinding rather than a view. Flow and Group are ConstraintLayout helper
 * views and are found by id like any other view. All fields are set once in the private
 * constructor, and nothing else is kept.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.LinearBaseBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for activity_main: each field is the view whose id has the field's name.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; every other field is found below it.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View bottomBg;
    public final Flow flowNavigation;
    public final View fragmentContainer;
    public final Group groupVipBanner;
    /**
     * The binding object of the included layout, not a view; the included views are reached
     * through it.
     */
    public final LinearBaseBinding includeGemsEntry;
    public final ImageView ivCustom;
    public final ImageView ivLifeMemberPremium;
    public final ImageView ivSettings;
    public final View navigationControlCenter;
    public final View navigationIcons;
    public final View navigationSetting;
    public final View navigationThemes;
    public final View navigationWidgets;
    public final RelativeLayout rlVipBanner;
    public final View spaceTopBar;
    public final TextView tvControlCenter;
    public final TextView tvGemsGuide;
    public final TextView tvTitle;
    public final LottieAnimationView vipLottie;

    /**
     * Takes the values that bind has already resolved, in field order; the constructor itself
     * checks nothing.
     */
    private ActivityMainBinding(View rootView, AdViewLayout adContainer, View bottomBg, Flow flowNavigation, View fragmentContainer, Group groupVipBanner, LinearBaseBinding includeGemsEntry, ImageView ivCustom, ImageView ivLifeMemberPremium, ImageView ivSettings, View navigationControlCenter, View navigationIcons, View navigationSetting, View navigationThemes, View navigationWidgets, RelativeLayout rlVipBanner, View spaceTopBar, TextView tvControlCenter, TextView tvGemsGuide, TextView tvTitle, LottieAnimationView vipLottie) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomBg = bottomBg;
        this.flowNavigation = flowNavigation;
        this.fragmentContainer = fragmentContainer;
        this.groupVipBanner = groupVipBanner;
        this.includeGemsEntry = includeGemsEntry;
        this.ivCustom = ivCustom;
        this.ivLifeMemberPremium = ivLifeMemberPremium;
        this.ivSettings = ivSettings;
        this.navigationControlCenter = navigationControlCenter;
        this.navigationIcons = navigationIcons;
        this.navigationSetting = navigationSetting;
        this.navigationThemes = navigationThemes;
        this.navigationWidgets = navigationWidgets;
        this.rlVipBanner = rlVipBanner;
        this.spaceTopBar = spaceTopBar;
        this.tvControlCenter = tvControlCenter;
        this.tvGemsGuide = tvGemsGuide;
        this.tvTitle = tvTitle;
        this.vipLottie = vipLottie;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument inflate with no parent and no attachment.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params during inflation; the root is added to
        // it only when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view among the descendants of rootView with ViewBindings.findChildViewById, in
     * field order; every call creates a new binding object over the same views.
     */
    public static ActivityMainBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the single throw after it, with
        // id naming the lookup that failed.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.bottomBg;
            View bottomBg = ViewBindings.findChildViewById(rootView, id);
            if (bottomBg == null) {
                break missingId;
            }
            id = R.id.flowNavigation;
            Flow flowNavigation = ViewBindings.findChildViewById(rootView, id);
            if (flowNavigation == null) {
                break missingId;
            }
            id = R.id.fragmentContainer;
            View fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = R.id.groupVipBanner;
            Group groupVipBanner = ViewBindings.findChildViewById(rootView, id);
            if (groupVipBanner == null) {
                break missingId;
            }
            id = R.id.includeGemsEntry;
            // The include is first looked up as a plain View, so a missing include is reported
            // like any other missing id before DataBindingUtil is used.
            View includeGemsEntryView = ViewBindings.findChildViewById(rootView, id);
            if (includeGemsEntryView == null) {
                break missingId;
            }
            // DataBindingUtil.bind wraps the included root in the binding type declared here; the
            // result is stored as returned.
            LinearBaseBinding includeGemsEntry = DataBindingUtil.bind(includeGemsEntryView);
            id = R.id.ivCustom;
            ImageView ivCustom = ViewBindings.findChildViewById(rootView, id);
            if (ivCustom == null) {
                break missingId;
            }
            id = R.id.ivLifeMemberPremium;
            ImageView ivLifeMemberPremium = ViewBindings.findChildViewById(rootView, id);
            if (ivLifeMemberPremium == null) {
                break missingId;
            }
            id = R.id.ivSettings;
            ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
            if (ivSettings == null) {
                break missingId;
            }
            id = R.id.navigationControlCenter;
            View navigationControlCenter = ViewBindings.findChildViewById(rootView, id);
            if (navigationControlCenter == null) {
                break missingId;
            }
            id = R.id.navigationIcons;
            View navigationIcons = ViewBindings.findChildViewById(rootView, id);
            if (navigationIcons == null) {
                break missingId;
            }
            id = R.id.navigationSetting;
            View navigationSetting = ViewBindings.findChildViewById(rootView, id);
            if (navigationSetting == null) {
                break missingId;
            }
            id = R.id.navigationThemes;
            View navigationThemes = ViewBindings.findChildViewById(rootView, id);
            if (navigationThemes == null) {
                break missingId;
            }
            id = R.id.navigationWidgets;
            View navigationWidgets = ViewBindings.findChildViewById(rootView, id);
            if (navigationWidgets == null) {
                break missingId;
            }
            id = R.id.rlVipBanner;
            RelativeLayout rlVipBanner = ViewBindings.findChildViewById(rootView, id);
            if (rlVipBanner == null) {
                break missingId;
            }
            id = R.id.spaceTopBar;
            View spaceTopBar = ViewBindings.findChildViewById(rootView, id);
            if (spaceTopBar == null) {
                break missingId;
            }
            id = R.id.tvControlCenter;
            TextView tvControlCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvControlCenter == null) {
                break missingId;
            }
            id = R.id.tvGemsGuide;
            TextView tvGemsGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGemsGuide == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.vipLottie;
            LottieAnimationView vipLottie = ViewBindings.findChildViewById(rootView, id);
            if (vipLottie == null) {
                break missingId;
            }
            // Reached only when all twenty lookups have succeeded.
            return new ActivityMainBinding(rootView, adContainer, bottomBg, flowNavigation, fragmentContainer, groupVipBanner, includeGemsEntry, ivCustom, ivLifeMemberPremium, ivSettings, navigationControlCenter, navigationIcons, navigationSetting, navigationThemes, navigationWidgets, rlVipBanner, spaceTopBar, tvControlCenter, tvGemsGuide, tvTitle, vipLottie);
        }
        // Example: a layout without vipLottie passes nineteen checks and leaves id at
        // R.id.vipLottie, so the message ends with that resource's package:id/vipLottie name.
        String missingId = rootView.getResources().getResourceName(id);
        // Because a NullPointerException is thrown, callers guarding against a layout mismatch
        // must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
