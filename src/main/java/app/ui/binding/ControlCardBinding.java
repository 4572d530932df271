package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class ControlCardBinding extends s_2 {
    public final CardView cardRoot;
    public final RatioImageView ivControl;
    public final  View viewDivider;

    /**
     * The order is viewDivider, cardRoot, ivControl. ControlCenterBinding2 passes bindings[4], [1]
     * and [3] in that order.
     */
    public ControlCardBinding(f_2 _bindingComponent, View _root, View viewDivider, CardView cardRoot, RatioImageView ivControl) {
        super(_root, 0, _bindingComponent);
        this.viewDivider = viewDivider;
        this.cardRoot = cardRoot;
        this.ivControl = ivControl;
    }
}
