package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Base for the VIP unlock layout: two LinearLayouts, a label and a FrameLayout container.
 */
public abstract class VipUnlockBaseBinding extends s_2
{

    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView labelView;
    public final FrameLayout container;
    /**
     * The static-block assignment keeps it from being inlined as a compile-time constant; its
     * value is always 0.
     */
    public static final int defaultFlags;

    static
    {
        defaultFlags = 0;
    }

    public VipUnlockBaseBinding(f_2 bindingComponent, View root, LinearLayout leftLayout, LinearLayout rightLayout, TextView labelView, 
            FrameLayout container)
    {
        super(root, 0, bindingComponent);
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.labelView = labelView;
        this.container = container;
    }
}
