/*
 * Holds the three views shared by two-image widget bindings, storing ivWidget1 as leftImage and
 * ivWidget2 as rightImage.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class DualWidgetBaseBinding extends ViewDataBinding {
    public final View divider;
    public final RatioImageView leftImage;
    public final RatioImageView rightImage;

    public DualWidgetBaseBinding(DataBindingComponent _bindingComponent, View _root, View divider, RatioImageView ivWidget1, RatioImageView ivWidget2) {
        // The 0 tells ViewDataBinding that there are no observable local fields to track.
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.leftImage = ivWidget1;
        this.rightImage = ivWidget2;
    }
}
