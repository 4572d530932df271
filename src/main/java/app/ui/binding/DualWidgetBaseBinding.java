package app.ui.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Holds a divider and two RatioImageViews: ivWidget1 becomes leftImage and ivWidget2 becomes
 * rightImage, fixed at construction.
 */
public abstract class DualWidgetBaseBinding extends s_2 {
    public final View divider;
    public final RatioImageView leftImage;
    public final RatioImageView rightImage;

    public DualWidgetBaseBinding(f_2 _bindingComponent, View _root, View divider, RatioImageView ivWidget1, RatioImageView ivWidget2) {
        super(_root, 0, _bindingComponent);
        this.divider = divider;
        this.leftImage = ivWidget1;
        this.rightImage = ivWidget2;
    }
}
