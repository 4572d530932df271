/*
 * Holds the frame and selection icon for SelectBinding. Unlike the other base classes here, its
 * constructor takes the root view first and the binding component last, and it forwards the
 * component to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FrameImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final FrameLayout frame;

    public FrameImageBaseBinding(@NonNull View root, FrameLayout frame, ImageView selectIcon
            , @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.selectIcon = selectIcon;
        this.frame = frame;
    }
}
