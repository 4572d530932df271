/*
 * Abstract base that holds three views of a control card layout as final fields, each set once in
 * the constructor: a bottom spacer, a CardView and a RatioImageView.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class ControlCardBinding extends ViewDataBinding {
    public final CardView cardView;
    public final RatioImageView ivControl;
    public final  View bottomSpace;

    /**
     * The order is bottomSpace, cardView, ivControl. ControlCenterBinding2 passes bindings[4], [1]
     * and [3] in that order.
     */
    public ControlCardBinding(DataBindingComponent _bindingComponent, View _root, View bottomSpace, CardView cardView, RatioImageView ivControl) {
        // The 0 passed to ViewDataBinding means no observed local fields, so subclasses have
        // nothing to watch for changes.
        super(_bindingComponent, _root, 0);
        this.bottomSpace = bottomSpace;
        this.cardView = cardView;
        this.ivControl = ivControl;
    }
}
