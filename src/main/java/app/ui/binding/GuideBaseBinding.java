/*
 * Holds the single image view of a guide layout for subclasses, storing ivGuide as image; no
 * observable local fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GuideBaseBinding extends ViewDataBinding {
    public final ImageView image;

    public GuideBaseBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivGuide) {
        super(_bindingComponent, _root, 0);
        this.image = ivGuide;
    }
}
