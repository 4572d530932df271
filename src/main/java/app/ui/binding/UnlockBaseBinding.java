/*
 * Abstract data binding holding three RelativeLayouts, a title and a divider for an unlock layout.
 * Each is set once through the constructor, with no observable fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class UnlockBaseBinding extends ViewDataBinding
{

    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final TextView titleView;
    public final View divider;
    public final RelativeLayout bottomLayout;


    /**
     * Constant 0, assigned in the static block.
     */
    public static final int defaultFlags;

    static
    {
        defaultFlags = 0;
    }

    public UnlockBaseBinding(DataBindingComponent bindingComponent, View root, RelativeLayout leftLayout, 
            RelativeLayout rightLayout, TextView titleView, View divider, RelativeLayout bottomLayout)
    {
        super(bindingComponent, root, 0);

        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleView = titleView;
        this.divider = divider;
        this.bottomLayout = bottomLayout;
    }
}
