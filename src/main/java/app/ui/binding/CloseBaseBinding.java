/*
 * Exposes a single close icon for bindings such as FontItemBinding2, which supplies it from slot 1
 * of its mapped views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class CloseBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public final AppCompatImageView closeIcon;

    public CloseBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, AppCompatImageView closeIcon
    ) {
        // No observed local fields, hence the zero count.
        super(bindingComponent, root, 0);
        this.closeIcon = closeIcon;
    }
}
