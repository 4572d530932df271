package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base for layouts exposing a close icon; bindingComponent may be null and is passed through
 * unchanged.
 */
public abstract class CloseBaseBinding extends androidx.databinding.s_2 {

    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public final AppCompatImageView closeIcon;

    public CloseBaseBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, AppCompatImageView closeIcon
    ) {
        super(root, 0, bindingComponent);
        this.closeIcon = closeIcon;
    }
}
