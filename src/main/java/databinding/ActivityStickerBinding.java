/*
 * Binds the sticker layout. bind resolves nine entries by id and throws on the first one that is
 * missing; two of them are includes, which DataBindingUtil wraps into GemsUnlockFrameBinding and
 * ProgressLayoutBinding. The ad placeholder is the only view not resolved in bind, and
 * getAdPlaceholder looks it up each time it is called.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.GemsUnlockFrameBinding;
import app.ui.binding.ProgressLayoutBinding;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * View binding for activity_sticker: each field is the view whose id has the field's name.
 */
public final class ActivityStickerBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View fl;
    /**
     * includeTitle and layoutUnlock are binding objects of included layouts, not views.
     */
    public final GemsUnlockFrameBinding includeTitle;
    public final ProgressLayoutBinding layoutUnlock;
    /**
     * Found below the root by its own id, so it is always a different view from rootView, which
     * getRoot returns.
     */
    public final View rootLayout;
    public final IndicatorSeekBar rotationSeekBar;
    public final IndicatorSeekBar sizeSeekBar;
    public final IndicatorSeekBar xSeekBar;
    public final IndicatorSeekBar ySeekBar;

    /**
     * Private; bind supplies every value after its checks.
     */
    private ActivityStickerBinding(View rootView, AdViewLayout adContainer, View fl, GemsUnlockFrameBinding includeTitle, ProgressLayoutBinding layoutUnlock, View rootLayout,
            IndicatorSeekBar rotationSeekBar, IndicatorSeekBar sizeSeekBar, IndicatorSeekBar xSeekBar, IndicatorSeekBar ySeekBar) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.fl = fl;
        this.includeTitle = includeTitle;
        this.layoutUnlock = layoutUnlock;
        this.rootLayout = rootLayout;
        this.rotationSeekBar = rotationSeekBar;
        this.sizeSeekBar = sizeSeekBar;
        this.xSeekBar = xSeekBar;
        this.ySeekBar = ySeekBar;
    }

    // The view shown in the ad's place while the ad is hidden.
    public View getAdPlaceholder() {
        // View.findViewById also checks rootView itself and returns null when the id is absent.
        // bind never requires this view, so callers must expect null, and the lookup is repeated
        // on every call with nothing cached.
        return rootView.findViewById(R.id.adPlaceholder);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityStickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params; when attachToParent is true it must be non-null.
     */
    public static ActivityStickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityStickerBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run in field order, so the first missing id is the one reported: a tree lacking
        // both fl and ySeekBar reports fl.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.fl;
            View fl = ViewBindings.findChildViewById(rootView, id);
            if (fl == null) {
                break missingId;
            }
            id = R.id.includeTitle;
            // Each include is checked as a View first and then wrapped by DataBindingUtil.bind, so
            // a missing include is reported like any other id.
            View includeTitleView = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleView == null) {
                break missingId;
            }
            GemsUnlockFrameBinding includeTitle = DataBindingUtil.bind(includeTitleView);
            id = R.id.layoutUnlock;
            View layoutUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnlockView == null) {
                break missingId;
            }
            ProgressLayoutBinding layoutUnlock = DataBindingUtil.bind(layoutUnlockView);
            id = R.id.rootLayout;
            View rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }
            id = R.id.rotationSeekBar;
            IndicatorSeekBar rotationSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (rotationSeekBar == null) {
                break missingId;
            }
            id = R.id.sizeSeekBar;
            IndicatorSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (sizeSeekBar == null) {
                break missingId;
            }
            id = R.id.xSeekBar;
            IndicatorSeekBar xSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (xSeekBar == null) {
                break missingId;
            }
            id = R.id.ySeekBar;
            IndicatorSeekBar ySeekBar = ViewBindings.findChildViewById(rootView, id);
            if (ySeekBar == null) {
                break missingId;
            }
            return new ActivityStickerBinding(rootView, adContainer, fl, includeTitle, layoutUnlock, rootLayout,
                    rotationSeekBar, sizeSeekBar, xSeekBar, ySeekBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException that carries the full package:id/name of the failed
        // lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
