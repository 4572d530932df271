package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapperImpl;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Base for layouts with a background view and a FrameLayout container.
 */
public abstract class UnlockBaseBinding2 extends androidx.databinding.s_2 {

    @NonNull
    public final View background;
    @NonNull
    public final FrameLayout container;

    public UnlockBaseBinding2(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, View background
            , FrameLayout container
    ) {
        super(root, 0, bindingComponent);
        this.background = background;
        this.container = container;
    }

    public static UnlockBaseBinding2 bind(@NonNull View view) {
        DataBinderMapperImpl mapper = androidx.databinding.g.a;
        // Fails with ClassCastException when the object returned for layout_unlock is not an
        // UnlockBaseBinding2.
        return (UnlockBaseBinding2) androidx.databinding.s_2.b(view, R.layout.layout_unlock, null);
    }
}
