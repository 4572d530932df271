/*
 * Holds a divider view and a FrameLayout container for subclasses, with no observable local
 * fields, as the 0 passed to ViewDataBinding shows.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
    public final View divider;
    public final FrameLayout container;

    public FrameBaseBinding(DataBindingComponent _bindingComponent, View _root, View view, FrameLayout fl) {
        super(_bindingComponent, _root, 0);
        divider = view;
        container = fl;
    }
}
