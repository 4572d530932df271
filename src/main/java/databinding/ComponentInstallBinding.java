/*
 * Wraps an inflated component_install tree and exposes its banner and component view as final
 * fields. The inflate overloads create the tree and pass its root to bind. bind looks up both ids
 * in order and throws a NullPointerException naming the first one missing instead of returning a
 * partial binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * View binding for component_install: each field is the view whose id has the field's name.
 */
public final class ComponentInstallBinding implements ViewBinding {
    private final View rootView;
    public final BannerViewPager banner;
    public final View componentView;

    private ComponentInstallBinding(View rootView, BannerViewPager banner, View componentView) {
        this.rootView = rootView;
        this.banner = banner;
        this.componentView = componentView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ComponentInstallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ComponentInstallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent's layout parameters still apply; attaching, if
        // asked, is done by addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.component_install, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ComponentInstallBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each failed lookup breaks here with id naming the missing view; banner is checked first,
        // so when both are missing the message names banner.
        missingId: {
            id = R.id.banner;
            BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }
            id = R.id.componentView;
            View componentView = ViewBindings.findChildViewById(rootView, id);
            if (componentView == null) {
                break missingId;
            }
            return new ComponentInstallBinding(rootView, banner, componentView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
