/*
 * Wraps the ad-offer label and its loading ProgressBar, both found under an included view. There
 * is no inflate: an instance is built only from an existing view through bind, which requires both
 * children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for layout_watch_ad (the "free with ad" button included in wallpaper_fragment).
 */
public final class WatchAdBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvFreeWithAd;
    public final ProgressBar lvLoading;

    private WatchAdBinding(View rootView, TextView tvFreeWithAd, ProgressBar lvLoading) {
        this.rootView = rootView;
        this.tvFreeWithAd = tvFreeWithAd;
        this.lvLoading = lvLoading;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WatchAdBinding bind(View rootView) {
        int id = R.id.tvFreeWithAd;
        TextView tvFreeWithAd = ViewBindings.findChildViewById(rootView, id);
        if (tvFreeWithAd != null) {
            // id is switched before the second lookup, so the message names lvLoading when only
            // that view is absent. If tvFreeWithAd is missing, lvLoading is never looked up.
            id = R.id.lvLoading;
            ProgressBar lvLoading = ViewBindings.findChildViewById(rootView, id);
            if (lvLoading != null) {
                return new WatchAdBinding(rootView, tvFreeWithAd, lvLoading);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
