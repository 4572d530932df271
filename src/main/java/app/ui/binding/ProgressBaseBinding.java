package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ProgressBaseBinding extends androidx.databinding.s_2 {

    @NonNull
    public final ImageView icon;
    @NonNull
    public final ProgressBar progress;

    public ProgressBaseBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, ImageView icon
            , ProgressBar progress
    ) {
        super(root, 0, bindingComponent);
        this.icon = icon;
        this.progress = progress;
    }
}
