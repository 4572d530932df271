package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Base for card layouts holding a spacer view, a CardView and a RatioImageView; subclasses supply
 * the views in this parameter order.
 */
public abstract class CardImageBaseBinding extends androidx.databinding.s_2 {

    @NonNull
    public final View bottomSpace;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RatioImageView ivTheme;

    public CardImageBaseBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, View bottomSpace
            , CardView cardView
            , RatioImageView ivTheme
    ) {
        super(root, 0, bindingComponent);
        this.bottomSpace = bottomSpace;
        this.cardView = cardView;
        this.ivTheme = ivTheme;
    }
}
