/*
 * Holds one AppCompatImageView for image-only bindings; StickerImageBinding passes its sticker
 * image from slot 2 here.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    public ImageBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, AppCompatImageView imageView
    ) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }
}
