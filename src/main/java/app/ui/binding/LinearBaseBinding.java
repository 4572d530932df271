/*
 * Abstract data binding holding a top view, a bottom view, a LinearLayout and a RelativeLayout,
 * each set once by the constructor. The layout has no observable fields, so the base class
 * receives 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LinearBaseBinding extends ViewDataBinding
{

    public final View topView;
    public final View bottomView;
    public final LinearLayout linearLayout;
    public final RelativeLayout relativeLayout;
    /**
     * Constant 0, assigned in the static block.
     */
    public static final int defaultFlags;

    static
    {
        defaultFlags = 0;
    }

    public LinearBaseBinding(DataBindingComponent bindingComponent, View root, View topView, View bottomView, 
            LinearLayout linearLayout, RelativeLayout relativeLayout)
    {
        super(bindingComponent, root, 0);
        this.topView = topView;
        this.bottomView = bottomView;
        this.linearLayout = linearLayout;
        this.relativeLayout = relativeLayout;
    }
}
