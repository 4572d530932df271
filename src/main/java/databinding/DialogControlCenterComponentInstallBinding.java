/*
 * Wraps an inflated dialog_control_center_component_install tree and exposes its banner view,
 * title and add text as final fields. The inflate overloads create the tree and hand its root to
 * bind. bind checks bannerView, tvTitle and tvAdd in that order and throws a NullPointerException
 * naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.banner.BannerView;

/**
 * View binding for dialog_control_center_component_install: each field is the view whose id has the field's name.
 */
public final class DialogControlCenterComponentInstallBinding implements ViewBinding {
    private final View rootView;
    public final BannerView bannerView;
    public final TextView tvTitle;
    public final TextView tvAdd;

    private DialogControlCenterComponentInstallBinding(View rootView, BannerView bannerView, TextView tvTitle, TextView tvAdd) {
        // Assignment order has no effect, since all four final fields are set before the
        // constructor returns.
        this.tvAdd = tvAdd;
        this.rootView = rootView;
        this.bannerView = bannerView;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogControlCenterComponentInstallBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogControlCenterComponentInstallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; the addView below does, when asked, and a null parent then
        // fails there.
        View root = inflater.inflate(R.layout.dialog_control_center_component_install, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogControlCenterComponentInstallBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A missing view breaks out with id left at its id; for example, with bannerView and
        // tvTitle found but tvAdd absent, the message names tvAdd in the form package:id/tvAdd.
        missingId: {
            id = R.id.bannerView;
            BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvAdd;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }
            return new DialogControlCenterComponentInstallBinding(rootView, bannerView, tvTitle, tvAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
