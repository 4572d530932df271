/*
 * Abstract base that holds a divider view and an llTask LinearLayout as final fields, set once by
 * the constructor with zero observed local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class WidgetIconBinding extends ViewDataBinding {
    public final LinearLayout llTask;
    public final View viewDivider;

    public WidgetIconBinding(DataBindingComponent _bindingComponent, View _root, View viewDivider, LinearLayout llTask) {
        super(_bindingComponent, _root, 0);
        this.viewDivider = viewDivider;
        this.llTask = llTask;

    }
}
