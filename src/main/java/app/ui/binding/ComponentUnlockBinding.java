/*
 * Finds the views of the unlock component by id and wraps them in one holder of final fields.
 * inflate builds the layout and hands its root to bind, which looks each view up in a fixed order
 * and throws, naming the first id it cannot find. The banner view is exposed under three field
 * names and the title under two, so code using any of those names works on the same instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.banner.BannerView;

/**
 * View binding for component_unlock: each field is the view whose id has the field's name, except
 * banner and carousel (the bannerView) and titleText (the tvTitle), names some callers use.
 */
public final class ComponentUnlockBinding implements ViewBinding {
    private final View rootView;
    public final BannerView banner;
    public final BannerView carousel;
    public final TextView titleText;
    public final AdViewLayout adContainer;
    public final BannerView bannerView;
    public final View tvLoading;
    public final TextView tvTitle;
    public final TextView tvUnlock;
    public final View vipUnlock;

    private ComponentUnlockBinding(View rootView, AdViewLayout adContainer, BannerView bannerView, View tvLoading, TextView tvTitle, TextView tvUnlock, View vipUnlock) {
        this.rootView = rootView;
        // banner, carousel and bannerView are one object, as are titleText and tvTitle. A change
        // made through any alias, such as hiding banner, is seen through the others.
        this.banner = bannerView;
        this.carousel = bannerView;
        this.titleText = tvTitle;
        this.adContainer = adContainer;
        this.bannerView = bannerView;
        this.tvLoading = tvLoading;
        this.tvTitle = tvTitle;
        this.tvUnlock = tvUnlock;
        this.vipUnlock = vipUnlock;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ComponentUnlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new layout root. An attached inflate
        // would return the parent, which bind would then search instead. The parent is still
        // passed so the root gets layout params from it. When attachToParent is true, parent must
        // be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.component_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentUnlockBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each lookup writes id before searching, so after a break, id holds the view that failed.
        // For example, with both tvTitle and vipUnlock missing, only tvTitle is named, because the
        // search stops there and vipUnlock is never tried.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.bannerView;
            BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }
            id = R.id.tvLoading;
            View tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvUnlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }
            id = R.id.vipUnlock;
            View vipUnlock = ViewBindings.findChildViewById(rootView, id);
            if (vipUnlock == null) {
                break missingId;
            }
            return new ComponentUnlockBinding(rootView, adContainer, bannerView, tvLoading, tvTitle, tvUnlock, vipUnlock);
        }
        // getResourceName yields the full package:type/entry name, so the message points to the
        // exact id in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
