package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Holds the divider and content views. Subclasses must pass them in constructor order: divider
 * first, then tvContent.
 */
public abstract class DividerTextBinding extends s_2 {
    public final View divider;
    public final TextView tvContent;

    public DividerTextBinding(f_2 _bindingComponent, View _root, View divider, TextView tvContent) {
        super(_root, 0, _bindingComponent);
        this.divider = divider;
        this.tvContent = tvContent;
    }
}
