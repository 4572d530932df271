/*
 * Inflates fragment_theme_control_center, or wraps a view that is already inflated, and gathers
 * eight children. Two of them are bindings for included layouts, built by different routes:
 * layoutTestUnlock through UnlockBaseBinding2.bind and layoutUnlock through DataBindingUtil. bind
 * checks the ids in a fixed order and reaches the private constructor only after all are found. No
 * field is therefore left null because a view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;

/**
 * View binding for fragment_theme_control_center: each field is the view whose id has the field's name.
 */
public final class FragmentThemeControlCenterBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivComplete;
    public final ImageView ivGet;
    public final ImageView ivPreview;
    /**
     * Nested binding made by UnlockBaseBinding2.bind from the container view found under the
     * layoutTestUnlock id.
     */
    public final UnlockBaseBinding2 layoutTestUnlock;
    /**
     * Comes from DataBindingUtil rather than a generated bind method, so the included layout must
     * be a data-binding layout whose binding class is VipUnlockBaseBinding.
     */
    public final VipUnlockBaseBinding layoutUnlock;
    public final ShadowLayout slRewardAdTag;
    public final TextView tvDownload;
    public final ViewPager2 viewPager;

    private FragmentThemeControlCenterBinding(View rootView, ImageView ivComplete, ImageView ivGet, ImageView ivPreview, UnlockBaseBinding2 layoutTestUnlock, VipUnlockBaseBinding layoutUnlock, ShadowLayout slRewardAdTag, TextView tvDownload, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivComplete = ivComplete;
        this.ivGet = ivGet;
        this.ivPreview = ivPreview;
        this.layoutTestUnlock = layoutTestUnlock;
        this.layoutUnlock = layoutUnlock;
        this.slRewardAdTag = slRewardAdTag;
        this.tvDownload = tvDownload;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentThemeControlCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated without attaching so the parent only lends layout params, then added
     * manually when asked. A null parent with attachToParent true throws at addView.
     */
    public static FragmentThemeControlCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_theme_control_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentThemeControlCenterBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The ids are checked in field order, from ivComplete through viewPager. The first one
        // missing ends the block and is the one reported, and the ids after it are never looked
        // up.
        missingId: {
            id = R.id.ivComplete;
            ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
            if (ivComplete == null) {
                break missingId;
            }
            id = R.id.ivGet;
            ImageView ivGet = ViewBindings.findChildViewById(rootView, id);
            if (ivGet == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.layoutTestUnlock;
            View layoutTestUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTestUnlockView == null) {
                break missingId;
            }
            // This nested binding is created as soon as its container is found, before
            // layoutUnlock is checked. It is therefore built even when a later lookup fails and
            // the method throws.
            UnlockBaseBinding2 layoutTestUnlock = UnlockBaseBinding2.bind(layoutTestUnlockView);
            id = R.id.layoutUnlock;
            View layoutUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnlockView == null) {
                break missingId;
            }
            // The generic return type is inferred from the assignment, so the runtime cast to
            // VipUnlockBaseBinding happens here. A view bound to a different binding class throws
            // ClassCastException at this line.
            VipUnlockBaseBinding layoutUnlock = DataBindingUtil.bind(layoutUnlockView);
            id = R.id.slRewardAdTag;
            ShadowLayout slRewardAdTag = ViewBindings.findChildViewById(rootView, id);
            if (slRewardAdTag == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentThemeControlCenterBinding(rootView, ivComplete, ivGet, ivPreview, layoutTestUnlock, layoutUnlock, slRewardAdTag, tvDownload, viewPager);
        }
        // getResourceName turns the numeric id back into its full resource name for the message.
        // This line is reached only through a break, so id is always one of the ids assigned
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
