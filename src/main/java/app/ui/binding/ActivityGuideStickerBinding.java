/*
 * Holds a LinearLayout root, a title bar binding and five RatioImageView fields. All of them come
 * through the public constructor, which stores each argument as given without null checks; this
 * class has no inflate or bind of its own.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * View binding for activity_guide_sticker. GuideStickerActivity looks the views up itself and
 * passes them in; includeTitle is the included title bar's binding.
 */
public final class ActivityGuideStickerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToolbarBinding includeTitle;
    public final RatioImageView iv0;
    public final RatioImageView iv1;
    public final RatioImageView iv2;
    public final RatioImageView iv3;
    public final RatioImageView iv4;

    public ActivityGuideStickerBinding(LinearLayout rootView, ToolbarBinding includeTitle, RatioImageView iv0, RatioImageView iv1, RatioImageView iv2, RatioImageView iv3, RatioImageView iv4) {
        this.rootView = rootView;
        this.includeTitle = includeTitle;
        this.iv0 = iv0;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.iv4 = iv4;
    }

    /**
     * Narrows the return type to LinearLayout, so callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
