/*
 * Holds a single ImageView for icon-only bindings and forwards the component and root to
 * ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IconBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;

    public IconBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, ImageView icon
    ) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.icon = icon;
    }
}
