/*
 * Holds a preview image and a name text view for subclasses, storing ivPreview as icon and tvName
 * as label; the 0 passed to ViewDataBinding means no observable local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class PreviewTextBaseBinding extends ViewDataBinding {
    public final RatioImageView icon;
    public final TextView label;

    public PreviewTextBaseBinding(DataBindingComponent _bindingComponent, View _root, RatioImageView ivPreview, TextView tvName) {
        super(_bindingComponent, _root, 0);
        this.icon = ivPreview;
        this.label = tvName;
    }
}
