package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for layouts pairing an icon ImageView with a name TextView, stored in the order received.
 */
public abstract class IconTextBaseBinding extends androidx.databinding.s_2 {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView nameText;

    public IconTextBaseBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, ImageView icon
            , TextView nameText
    ) {
        super(root, 0, bindingComponent);
        this.icon = icon;
        this.nameText = nameText;
    }
}
