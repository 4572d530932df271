package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

public abstract class SpaceBaseBinding extends s_2
{

    /**
     * Typed as ViewGroup so that the container type of either constructor fits.
     */
    public final ViewGroup moreContainer;


    public final View contentView;

    public SpaceBaseBinding(f_2 bindingComponent, View root, View contentView, FrameLayout moreContainer)
    {
        super(root, 0, bindingComponent);
        this.contentView = contentView;
        this.moreContainer = moreContainer;
    }

    /**
     * The argument order is reversed from the other constructor: the container comes before the
     * content view.
     */
    public SpaceBaseBinding(f_2 bindingComponent, View root, ConstraintLayout moreContainer, View contentView)
    {
        super(root, 0, bindingComponent);
        this.moreContainer = moreContainer;
        this.contentView = contentView;
    }
}
