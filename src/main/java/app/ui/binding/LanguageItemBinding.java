/*
 * Abstract base for a language list row. It holds an ImageView, the row RelativeLayout, a TextView
 * and a selector view as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LanguageItemBinding extends ViewDataBinding {
    public final ImageView ivLanguage;
    public final View ivSelector;
    public final RelativeLayout rlLanguage;
    public final TextView tvLanguage;

    public LanguageItemBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivLanguage, RelativeLayout rlLanguage, TextView tvLanguage, View ivSelector) {
        // Passes zero observed local fields; subclasses supply the views and the binding logic.
        super(_bindingComponent, _root, 0);
        this.ivLanguage = ivLanguage;
        this.rlLanguage = rlLanguage;
        this.tvLanguage = tvLanguage;
        this.ivSelector = ivSelector;
    }
}
