package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Keeps the bottomSpace view and the flMore FrameLayout as final fields, set once here.
 */
public abstract class MoreBaseBinding extends ViewDataBinding
{
    public final View bottomSpace;
    public final FrameLayout flMore;

    public MoreBaseBinding(DataBindingComponent bindingComponent, View root, View bottomSpace, FrameLayout flMore)
    {
        super(bindingComponent, root, 0);
        this.bottomSpace = bottomSpace;
        this.flMore = flMore;
    }
}
