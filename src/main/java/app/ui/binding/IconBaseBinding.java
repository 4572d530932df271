package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for layouts exposing a single ImageView named icon; bindingComponent may be null.
 */
public abstract class IconBaseBinding extends androidx.databinding.s_2 {

    @NonNull
    public final ImageView icon;

    public IconBaseBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, ImageView icon
    ) {
        super(root, 0, bindingComponent);
        this.icon = icon;
    }
}
