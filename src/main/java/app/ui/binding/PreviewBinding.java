/*
 * Binds the preview layout: inflate builds the view tree, and bind finds each required child by
 * id, failing fast with the missing view's resource name. Lookups run in field order inside a
 * labelled block, and each step records its id before searching, so breaking out of the block
 * leaves exactly the failing id for the error message. Only when all seventeen children are found
 * is the private constructor called, so every public field of a returned binding is non-null.
 * getRoot returns the same root that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for preview: each field is the view whose id has the field's name.
 */
public final class PreviewBinding implements ViewBinding {
    /**
     * Root of the inflated tree; kept private and exposed only through getRoot.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View bgIcon;
    public final View bgWidget;
    public final View iconGroup;
    public final View iconMoreGroup;
    public final ImageView ivBack;
    public final ImageView ivControlPanel;
    public final ImageView ivIcon;
    public final ImageView ivWallpaper;
    public final ImageView ivWeather;
    public final LottieAnimationView lottieSuccess;
    public final RecyclerView rvIcons;
    public final RecyclerView rvWidget;
    public final TextView tvStepIcon;
    public final View wallpaperGroup;
    public final View widgetGroup;
    public final View widgetMoreGroup;

    /**
     * Only bind calls this, and only after every lookup succeeded, so no argument is null.
     */
    private PreviewBinding(View rootView, AdViewLayout adContainer, View bgIcon, View bgWidget, View iconGroup, View iconMoreGroup, ImageView ivBack, ImageView ivControlPanel, ImageView ivIcon, ImageView ivWallpaper, ImageView ivWeather, LottieAnimationView lottieSuccess, RecyclerView rvIcons, RecyclerView rvWidget, TextView tvStepIcon, View wallpaperGroup, View widgetGroup, View widgetMoreGroup) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bgIcon = bgIcon;
        this.bgWidget = bgWidget;
        this.iconGroup = iconGroup;
        this.iconMoreGroup = iconMoreGroup;
        this.ivBack = ivBack;
        this.ivControlPanel = ivControlPanel;
        this.ivIcon = ivIcon;
        this.ivWallpaper = ivWallpaper;
        this.ivWeather = ivWeather;
        this.lottieSuccess = lottieSuccess;
        this.rvIcons = rvIcons;
        this.rvWidget = rvWidget;
        this.tvStepIcon = tvStepIcon;
        this.wallpaperGroup = wallpaperGroup;
        this.widgetGroup = widgetGroup;
        this.widgetMoreGroup = widgetMoreGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout params are not resolved against any container and nothing
     * is attached.
     */
    public static PreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the inflater returns the layout root rather than
        // the parent; attachment is done by hand below.
        View root = inflater.inflate(R.layout.preview, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the descendants of rootView; the first missing id stops the walk, so later ids are
     * never looked up.
     */
    public static PreviewBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Leaving this block by break means a lookup returned null; completing it normally is
        // impossible because it ends in a return.
        missingId: {
            // Example: if ivBack is absent, the first five lookups succeed, the break leaves id at
            // R.id.ivBack, and the message names that resource.
            id = R.id.adContainer;
            // The lookup result is implicitly cast to the declared type, so a view of another
            // class under this id fails with ClassCastException rather than the missing-view
            // error.
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.bgIcon;
            View bgIcon = ViewBindings.findChildViewById(rootView, id);
            if (bgIcon == null) {
                break missingId;
            }
            id = R.id.bgWidget;
            View bgWidget = ViewBindings.findChildViewById(rootView, id);
            if (bgWidget == null) {
                break missingId;
            }
            id = R.id.iconGroup;
            View iconGroup = ViewBindings.findChildViewById(rootView, id);
            if (iconGroup == null) {
                break missingId;
            }
            id = R.id.iconMoreGroup;
            View iconMoreGroup = ViewBindings.findChildViewById(rootView, id);
            if (iconMoreGroup == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivControlPanel;
            ImageView ivControlPanel = ViewBindings.findChildViewById(rootView, id);
            if (ivControlPanel == null) {
                break missingId;
            }
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.ivWallpaper;
            ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (ivWallpaper == null) {
                break missingId;
            }
            id = R.id.ivWeather;
            ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
            if (ivWeather == null) {
                break missingId;
            }
            id = R.id.lottieSuccess;
            LottieAnimationView lottieSuccess = ViewBindings.findChildViewById(rootView, id);
            if (lottieSuccess == null) {
                break missingId;
            }
            id = R.id.rvIcons;
            RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
            if (rvIcons == null) {
                break missingId;
            }
            id = R.id.rvWidget;
            RecyclerView rvWidget = ViewBindings.findChildViewById(rootView, id);
            if (rvWidget == null) {
                break missingId;
            }
            id = R.id.tvStepIcon;
            TextView tvStepIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvStepIcon == null) {
                break missingId;
            }
            id = R.id.wallpaperGroup;
            View wallpaperGroup = ViewBindings.findChildViewById(rootView, id);
            if (wallpaperGroup == null) {
                break missingId;
            }
            id = R.id.widgetGroup;
            View widgetGroup = ViewBindings.findChildViewById(rootView, id);
            if (widgetGroup == null) {
                break missingId;
            }
            id = R.id.widgetMoreGroup;
            View widgetMoreGroup = ViewBindings.findChildViewById(rootView, id);
            if (widgetMoreGroup == null) {
                break missingId;
            }
            // Reached only when all seventeen lookups found a view.
            return new PreviewBinding(rootView, adContainer, bgIcon, bgWidget, iconGroup, iconMoreGroup, ivBack, ivControlPanel, ivIcon, ivWallpaper, ivWeather, lottieSuccess, rvIcons, rvWidget, tvStepIcon, wallpaperGroup, widgetGroup, widgetMoreGroup);
        }
        // getResourceName turns the failing numeric id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout lacking any required view yields this exception; callers never receive a
        // partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
