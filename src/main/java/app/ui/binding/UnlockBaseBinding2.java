/*
 * Holds the background and container views of the unlock layout. getLlUnlock hands back the root,
 * and bind obtains a binding for layout_unlock through the library and casts it to this type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public abstract class UnlockBaseBinding2 extends ViewDataBinding {

    @NonNull
    public final View background;
    @NonNull
    public final FrameLayout container;

    public UnlockBaseBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, View background
            , FrameLayout container
    ) {
        // Zero observed fields, which matches TestUnlockBinding's onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.background = background;
        this.container = container;
    }

    // The unlock row is the included layout's root.
    public View getLlUnlock() {
        return getRoot();
    }

    public static UnlockBaseBinding2 bind(@NonNull View view) {
        return (UnlockBaseBinding2) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_unlock);
    }
}
