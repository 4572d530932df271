/*
 * Abstract base that holds a preview item's root ConstraintLayout as its only final field, and
 * passes zero observed local fields to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PreviewItemBinding extends ViewDataBinding {
    public final ConstraintLayout constraintLayout;

    public PreviewItemBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout constraintLayout) {
        super(_bindingComponent, _root, 0);
        this.constraintLayout = constraintLayout;
    }
}
