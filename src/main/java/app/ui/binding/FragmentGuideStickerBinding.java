/*
 * Keeps a root RelativeLayout and three child views that the caller has already found, and returns
 * that root from getRoot. It has no inflate or bind of its own, so nothing here checks the views
 * against ids or against null; whatever the caller passes is stored as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * View binding for fragment_guide_sticker. GuideStickerFragment looks the views up itself and
 * passes them in.
 */
public final class FragmentGuideStickerBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView content;
    public final RatioImageView iv;
    public final TextView title;

    public FragmentGuideStickerBinding(RelativeLayout rootView, TextView content, RatioImageView iv, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.iv = iv;
        this.title = title;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
