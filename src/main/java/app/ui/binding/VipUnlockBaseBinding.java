/*
 * Abstract data binding holding two LinearLayouts, a label and a FrameLayout container, each set
 * once by the constructor, plus an accessor for the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class VipUnlockBaseBinding extends ViewDataBinding
{

    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView labelView;
    public final FrameLayout container;
    /**
     * Constant 0, set in the static block.
     */
    public static final int defaultFlags;

    static
    {
        defaultFlags = 0;
    }

    public VipUnlockBaseBinding(DataBindingComponent bindingComponent, View root, LinearLayout leftLayout, LinearLayout rightLayout, TextView labelView, 
            FrameLayout container)
    {
        // The 0 tells the base class there are no observable fields to watch.
        super(bindingComponent, root, 0);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.labelView = labelView;
        this.container = container;
    }

    /** The unlock layout is the root view of this binding. */
    public View getUnlockLayout()
    {
        return getRoot();
    }
}
