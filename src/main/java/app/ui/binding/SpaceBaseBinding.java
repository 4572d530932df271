/*
 * Abstract data binding for a layout with a content view and a container. Its two constructors
 * take the pair in opposite orders and are told apart by argument type.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SpaceBaseBinding extends ViewDataBinding
{

    /**
     * Typed as ViewGroup so it can hold either the FrameLayout or the ConstraintLayout that the
     * two constructors accept.
     */
    public final ViewGroup moreContainer;


    public final View contentView;

    public SpaceBaseBinding(DataBindingComponent bindingComponent, View root, View contentView, FrameLayout moreContainer)
    {
        super(bindingComponent, root, 0);
        this.contentView = contentView;
        this.moreContainer = moreContainer;
    }

    public SpaceBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout moreContainer, View contentView)
    {
        super(bindingComponent, root, 0);
        this.moreContainer = moreContainer;
        this.contentView = contentView;
    }
}
