/*
 * Abstract base that holds a font item's FrameLayout and its tvFont text view as final fields, set
 * once by the constructor with zero observed local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FontFrameBinding extends ViewDataBinding {
    public final FrameLayout flLayout;
    public final TextView tvFont;

    public FontFrameBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout flLayout, TextView tvFont) {
        super(_bindingComponent, _root, 0);
        this.flLayout = flLayout;
        this.tvFont = tvFont;
    }
}
