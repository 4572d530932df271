/*
 * Abstract base that holds a divider view and a tvContent text view for subclasses, and passes
 * zero observed local fields to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DividerTextBinding extends ViewDataBinding {
    public final View divider;
    public final TextView tvContent;

    public DividerTextBinding(DataBindingComponent _bindingComponent, View _root, View divider, TextView tvContent) {
        super(_bindingComponent, _root, 0);
        this.divider = divider;
        this.tvContent = tvContent;
    }
}
