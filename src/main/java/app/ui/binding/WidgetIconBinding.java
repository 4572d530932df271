package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

public abstract class WidgetIconBinding extends s_2 {
    public final LinearLayout llTask;
    public final View viewDivider;

    /**
     * The order is viewDivider then llTask. WidgetDiyBinding passes bindings[4] and bindings[3]
     * respectively.
     */
    public WidgetIconBinding(f_2 _bindingComponent, View _root, View viewDivider, LinearLayout llTask) {
        super(_root, 0, _bindingComponent);
        this.viewDivider = viewDivider;
        this.llTask = llTask;

    }
}
