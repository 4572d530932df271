/*
 * Binds sticker_add_success, giving typed access to its ad container, back button, success
 * animation and success text. bind looks the four children up in field order; the first absent one
 * ends the search and its resource name becomes the exception message, so a returned binding has
 * all four fields non-null. inflate always creates the tree detached and adds it to parent only on
 * request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for sticker_add_success: each field is the view whose id has the field's name.
 */
public final class StickerAddSuccessBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final ImageView ivBack;
    public final LottieAnimationView lottieSuccess;
    public final TextView tvSuccess;

    /**
     * Called only from bind after all four lookups succeeded.
     */
    private StickerAddSuccessBinding(View rootView, AdViewLayout adContainer, ImageView ivBack, LottieAnimationView lottieSuccess, TextView tvSuccess) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivBack = ivBack;
        this.lottieSuccess = lottieSuccess;
        this.tvSuccess = tvSuccess;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so nothing is attached and the root's layout params come from no
     * container.
     */
    public static StickerAddSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerAddSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the layout root; the optional addView below
        // handles attachment.
        View root = inflater.inflate(R.layout.sticker_add_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: a layout missing tvSuccess passes the first three lookups, breaks with id at
     * R.id.tvSuccess, and throws with that resource name.
     */
    public static StickerAddSuccessBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.adContainer;
            // The result is implicitly cast to AdViewLayout, so a view of another class under this
            // id throws ClassCastException instead.
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.lottieSuccess;
            LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
            if (lottieSuccess == null) {
                break missingId;
            }
            id = R.id.tvSuccess;
            TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
            if (tvSuccess == null) {
                break missingId;
            }
            return new StickerAddSuccessBinding(rootView, adContainer, ivBack, lottieSuccess, tvSuccess);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for any missing child, so callers never see a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
