/*
 * Holds the card, ratio image and bottom spacer views shared by card-image item bindings such as
 * DeleteCardBinding, which fills them from its mapped view array.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class CardImageBaseBinding extends ViewDataBinding {

    @NonNull
    public final View bottomSpace;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RatioImageView ivTheme;

    public CardImageBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, View bottomSpace
            , CardView cardView
            , RatioImageView ivTheme
    ) {
        // The zero tells ViewDataBinding that no observable local fields are tracked.
        super(bindingComponent, root, 0);
        this.bottomSpace = bottomSpace;
        this.cardView = cardView;
        this.ivTheme = ivTheme;
    }
}
