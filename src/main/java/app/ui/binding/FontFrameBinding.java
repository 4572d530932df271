package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Holds the font item's frame and text view. FontItemBinding registers only tvFont in viewIds.
 */
public abstract class FontFrameBinding extends s_2 {
    public final FrameLayout flLayout;
    public final TextView tvFont;

    public FontFrameBinding(f_2 _bindingComponent, View _root, FrameLayout flLayout, TextView tvFont) {
        super(_root, 0, _bindingComponent);
        this.flLayout = flLayout;
        this.tvFont = tvFont;
    }
}
