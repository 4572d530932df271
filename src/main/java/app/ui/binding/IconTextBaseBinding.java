/*
 * Holds an icon and a name TextView for icon-and-text rows such as IconNameBinding, which supplies
 * them from slots 1 and 2.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameText;

    public IconTextBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, ImageView icon
            , TextView nameText
    ) {
        // No observed local fields, so the count is zero.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.nameText = nameText;
    }
}
