package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base for layouts with a title TextView and a spacer view; the constructor takes the spacer
 * first.
 */
public abstract class TextBaseBinding2 extends androidx.databinding.s_2 {

    @NonNull
    public final View bottomSpace;
    @NonNull
    public final TextView title;

    public TextBaseBinding2(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, View bottomSpace
            , TextView title
    ) {
        super(root, 0, bindingComponent);
        this.bottomSpace = bottomSpace;
        this.title = title;
    }
}
