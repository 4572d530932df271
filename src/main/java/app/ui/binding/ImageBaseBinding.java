package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Base for layouts exposing one AppCompatImageView; the base constructor always gets 0 as its
 * second argument.
 */
public abstract class ImageBaseBinding extends androidx.databinding.s_2 {

    @NonNull
    public final AppCompatImageView imageView;

    public ImageBaseBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, AppCompatImageView imageView
    ) {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
    }
}
