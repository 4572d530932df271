package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Keeps the content view and the FrameLayout container as final fields, set once here.
 */
public abstract class MoreBaseBinding extends s_2
{
    public final View contentView;
    public final FrameLayout moreContainer;

    public MoreBaseBinding(f_2 bindingComponent, View root, View contentView, FrameLayout moreContainer)
    {
        super(root, 0, bindingComponent);
        this.contentView = contentView;
        this.moreContainer = moreContainer;
    }
}
