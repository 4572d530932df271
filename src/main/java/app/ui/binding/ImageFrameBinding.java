package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

public abstract class ImageFrameBinding extends s_2 {
    public final FrameLayout flRoot;
    public final ImageView ivIcon;
    public final View viewBg;

    /**
     * The constructor order is viewBg, ivIcon, flRoot, the reverse of the field declarations.
     */
    public ImageFrameBinding(f_2 _bindingComponent, View _root, View viewBg, ImageView ivIcon, FrameLayout flRoot) {
        super(_root, 0, _bindingComponent);
        this.viewBg = viewBg;
        this.ivIcon = ivIcon;
        this.flRoot = flRoot;
    }
}
