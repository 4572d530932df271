/*
 * Holds an icon and a progress bar for ProgressIconBinding, which supplies them from slots 1 and 2
 * of its mapped views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ProgressBar progress;

    public ProgressBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, ImageView icon
            , ProgressBar progress
    ) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.progress = progress;
    }
}
