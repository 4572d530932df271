/*
 * Gives typed access to the three views of the sticker guide dialog, its page indicator, close
 * image and pager, all found below the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.IndicatorView;

/**
 * View binding for dialog_sticker_guide, the sticker guide popup: each field is the view whose id
 * has the field's name.
 */
public final class DialogStickerGuideBinding implements ViewBinding {
    private final View rootView;
    public final IndicatorView indicator;
    public final ImageView ivClose;
    public final ViewPager2 viewPager;

    private DialogStickerGuideBinding(View rootView, IndicatorView indicator, ImageView ivClose, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.indicator = indicator;
        this.ivClose = ivClose;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against a
     * container; no overload here attaches the root.
     */
    public static DialogStickerGuideBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_sticker_guide, null, false));
    }

    /**
     * All three lookups run before one combined check, so the exception names the layout but not
     * which view was missing. To narrow a failure, check indicator, ivClose and viewPager one by
     * one.
     */
    public static DialogStickerGuideBinding bind(View rootView) {
        IndicatorView indicator = ViewBindings.findChildViewById(rootView, R.id.indicator);
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.ivClose);
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (indicator == null || ivClose == null || viewPager == null) {
            throw new NullPointerException("Missing required view in dialog_sticker_guide");
        }
        return new DialogStickerGuideBinding(rootView, indicator, ivClose, viewPager);
    }
}
