package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageFrameBinding extends ViewDataBinding {
    public final FrameLayout flRoot;
    public final ImageView ivIcon;
    public final View viewBg;

    /**
     * The constructor order is viewBg, ivIcon, flRoot, the reverse of the field declarations.
     */
    public ImageFrameBinding(DataBindingComponent _bindingComponent, View _root, View viewBg, ImageView ivIcon, FrameLayout flRoot) {
        super(_bindingComponent, _root, 0);
        this.viewBg = viewBg;
        this.ivIcon = ivIcon;
        this.flRoot = flRoot;
    }
}
