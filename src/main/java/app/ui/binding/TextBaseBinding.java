/*
 * Abstract base that holds one tvItem text view as a final field, set once by the constructor with
 * zero observed local fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding extends ViewDataBinding {
    public final TextView tvItem;

    public TextBaseBinding(DataBindingComponent _bindingComponent, View _root, TextView tvItem) {
        super(_bindingComponent, _root, 0);
        this.tvItem = tvItem;
    }
}
