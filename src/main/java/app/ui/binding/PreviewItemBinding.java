package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Keeps only the constraint layout. Subclasses register any further child IDs in their own
 * viewIds.
 */
public abstract class PreviewItemBinding extends s_2 {
    public final ConstraintLayout constraintLayout;

    public PreviewItemBinding(f_2 _bindingComponent, View _root, ConstraintLayout constraintLayout) {
        super(_root, 0, _bindingComponent);
        this.constraintLayout = constraintLayout;
    }
}
