package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Base for a single text item. TextItemBinding registers R.id.tv_item as index 1.
 */
public abstract class TextBaseBinding extends s_2 {
    public final TextView tvItem;

    public TextBaseBinding(f_2 _bindingComponent, View _root, TextView tvItem) {
        super(_root, 0, _bindingComponent);
        this.tvItem = tvItem;
    }
}
