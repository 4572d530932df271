package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Holds a divider view and a FrameLayout: view becomes divider and fl becomes container.
 */
public abstract class FrameBaseBinding extends s_2 {
    public final View divider;
    public final FrameLayout container;

    public FrameBaseBinding(f_2 _bindingComponent, View _root, View view, FrameLayout fl) {
        super(_root, 0, _bindingComponent);
        divider = view;
        container = fl;
    }
}
