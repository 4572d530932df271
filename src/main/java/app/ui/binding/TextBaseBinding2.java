/*
 * Holds a bottom spacer and a title TextView for TitleBinding, which supplies the spacer from slot
 * 2 and the title from slot 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextBaseBinding2 extends ViewDataBinding {

    @NonNull
    public final View bottomSpace;
    @NonNull
    public final TextView title;

    public TextBaseBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, View bottomSpace
            , TextView title
    ) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
        this.bottomSpace = bottomSpace;
        this.title = title;
    }
}
