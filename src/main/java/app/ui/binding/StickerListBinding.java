/*
 * Binds sticker_list, where some children are plain views and three are included sub-layouts
 * wrapped by their own bindings. bind looks each child up by id in field order; emptyLayout and
 * includeTitle are handed to DataBindingUtil.bind and loadingLayout to LoadingBinding.bind, so
 * those fields hold nested bindings rather than views. The first missing id stops the walk and
 * becomes the exception message, and only a full walk reaches the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for sticker_list: each field is the view whose id has the field's name.
 */
public final class StickerListBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View bottomBg;
    /**
     * Nested data binding for the included empty-hint layout, made from the view found under
     * emptyLayout.
     */
    public final EmptyHintBaseBinding emptyLayout;
    /**
     * Nested data binding for the included title layout, made from the view found under
     * includeTitle.
     */
    public final GemsUnlockFrameBinding includeTitle;
    /**
     * Nested view binding for the included loading layout, built by LoadingBinding.bind.
     */
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvSticker;
    public final SwipeRefreshLayout srLayout;

    private StickerListBinding(View rootView, AdViewLayout adContainer, View bottomBg, EmptyHintBaseBinding emptyLayout, GemsUnlockFrameBinding includeTitle, LoadingBinding loadingLayout, RecyclerView rvSticker, SwipeRefreshLayout srLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bottomBg = bottomBg;
        this.emptyLayout = emptyLayout;
        this.includeTitle = includeTitle;
        this.loadingLayout = loadingLayout;
        this.rvSticker = rvSticker;
        this.srLayout = srLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StickerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached; it is added to parent only when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.sticker_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StickerListBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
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
            id = R.id.emptyLayout;
            // Found as a plain View first, so the missing-id check covers the include before it is
            // wrapped.
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // DataBindingUtil.bind turns the included root into its layout's data binding; the
            // null check above ran on the raw view only.
            EmptyHintBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.includeTitle;
            View includeTitleView = ViewBindings.findChildViewById(rootView, id);
            if (includeTitleView == null) {
                break missingId;
            }
            // Same two steps as emptyLayout: raw lookup with the id check, then DataBindingUtil
            // wraps the found view.
            GemsUnlockFrameBinding includeTitle = DataBindingUtil.bind(includeTitleView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // LoadingBinding.bind builds the nested view binding from the included root found
            // above.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvSticker;
            RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
            if (rvSticker == null) {
                break missingId;
            }
            id = R.id.srLayout;
            SwipeRefreshLayout srLayout = ViewBindings.findChildViewById(rootView, id);
            if (srLayout == null) {
                break missingId;
            }
            // Reached only after all seven lookups found a view.
            return new StickerListBinding(rootView, adContainer, bottomBg, emptyLayout, includeTitle, loadingLayout, rvSticker, srLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Names the first missing child, for example the included layout's id if that include is
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
