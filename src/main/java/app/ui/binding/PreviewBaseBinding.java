/*
 * Holds the one preview image view for subclasses, storing ivPreview as image; the 0 passed up
 * means no observable local fields are tracked.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class PreviewBaseBinding extends ViewDataBinding {
    public final RatioImageView image;

    public PreviewBaseBinding(DataBindingComponent _bindingComponent, View _root, RatioImageView ivPreview) {
        super(_bindingComponent, _root, 0);
        this.image = ivPreview;
    }
}
