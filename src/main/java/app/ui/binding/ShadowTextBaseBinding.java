/*
 * Holds a ShadowLayout and a text view for subclasses, storing tvCategory as label; the 0 passed
 * to ViewDataBinding means no observable local fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;

public abstract class ShadowTextBaseBinding extends ViewDataBinding {
    public final ShadowLayout shadowLayout;
    public final TextView label;

    public ShadowTextBaseBinding(DataBindingComponent _bindingComponent, View root, ShadowLayout shadowLayout, TextView tvCategory) {
        super(_bindingComponent, root, 0);
        this.shadowLayout = shadowLayout;
        this.label = tvCategory;
    }
}
