/*
 * Binds the wallpaper_fragment layout: a preview image, the ivPro image, an ad container, an
 * install label, an unlock view and two included layouts. inflate produces the root, and bind
 * resolves each required id in order, throwing on the first one that is missing. The watch-ad
 * include stays a raw view until every outer lookup passes, and only then is it wrapped by
 * WatchAdBinding.bind. The unlock include is wrapped as soon as it is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for wallpaper_fragment: each field is the view whose id has the field's name.
 */
public final class WallpaperFragmentBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout flWithAd;
    /**
     * Built from the includeWatchAd view, so its tvFreeWithAd and lvLoading are children of that
     * view, not of the fragment root.
     */
    public final WatchAdBinding includeWatchAd;
    public final ImageView ivPreview;
    public final ImageView ivPro;
    public final UnlockBaseBinding2 layoutTestUnlock;
    public final TextView tvInstallWallpaper;
    public final View unlockLayout;

    private WallpaperFragmentBinding(View rootView, FrameLayout flWithAd, WatchAdBinding includeWatchAd, ImageView ivPreview, ImageView ivPro, UnlockBaseBinding2 layoutTestUnlock, TextView tvInstallWallpaper, View unlockLayout) {
        this.rootView = rootView;
        this.flWithAd = flWithAd;
        this.includeWatchAd = includeWatchAd;
        this.ivPreview = ivPreview;
        this.ivPro = ivPro;
        this.layoutTestUnlock = layoutTestUnlock;
        this.tvInstallWallpaper = tvInstallWallpaper;
        this.unlockLayout = unlockLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static WallpaperFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params. Attaching is done with addView when attachToParent is
     * true, which needs a non-null parent.
     */
    public static WallpaperFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wallpaper_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WallpaperFragmentBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.flWithAd;
            FrameLayout flWithAd = ViewBindings.findChildViewById(rootView, id);
            if (flWithAd == null) {
                break missingId;
            }
            id = R.id.includeWatchAd;
            // Only checked for presence here. Its own children are checked later, inside the
            // constructor call.
            View includeWatchAd = ViewBindings.findChildViewById(rootView, id);
            if (includeWatchAd == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.ivPro;
            ImageView ivPro = ViewBindings.findChildViewById(rootView, id);
            if (ivPro == null) {
                break missingId;
            }
            id = R.id.layoutTestUnlock;
            View layoutTestUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTestUnlockView == null) {
                break missingId;
            }
            // Wrapped right after its lookup, so this include's bind runs before
            // tvInstallWallpaper and unlockLayout are looked up.
            UnlockBaseBinding2 layoutTestUnlock = UnlockBaseBinding2.bind(layoutTestUnlockView);
            id = R.id.tvInstallWallpaper;
            TextView tvInstallWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (tvInstallWallpaper == null) {
                break missingId;
            }
            id = R.id.unlockLayout;
            View unlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (unlockLayout == null) {
                break missingId;
            }
            // WatchAdBinding.bind throws its own NullPointerException naming tvFreeWithAd or
            // lvLoading. A broken include therefore surfaces only after every outer id has been
            // found.
            return new WallpaperFragmentBinding(rootView, flWithAd, WatchAdBinding.bind(includeWatchAd), ivPreview, ivPro, layoutTestUnlock, tvInstallWallpaper, unlockLayout);
        }
        // id is the last one assigned before the break, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
