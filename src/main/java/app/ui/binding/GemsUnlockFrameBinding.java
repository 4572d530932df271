/*
 * Abstract base for a title layout that includes a gems entry. It holds the included
 * LinearBaseBinding beside the back FrameLayout, the root RelativeLayout and the title text.
 * ivLeft and ivRight are not final, so a subclass can fill them after the super call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class GemsUnlockFrameBinding extends ViewDataBinding {
    public final LinearBaseBinding gemsEntry;
    public static final int DEFAULT_INDEX = 0;
    public final FrameLayout flBack;
    public final RelativeLayout rlRoot;
    public final TextView tvTitle;
    /** Optional title-bar buttons (ivLeft, ivRight in layout_detail_title); set by GemsFrameBinding. */
    public ImageView ivLeft;
    public ImageView ivRight;

    public GemsUnlockFrameBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout flBack, LinearBaseBinding gemsEntry, RelativeLayout rlRoot, TextView tvTitle) {
        // Reserves one observed local field slot.
        super(_bindingComponent, _root, 1);
        this.flBack = flBack;
        this.gemsEntry = gemsEntry;
        this.rlRoot = rlRoot;
        this.tvTitle = tvTitle;
    }
}
