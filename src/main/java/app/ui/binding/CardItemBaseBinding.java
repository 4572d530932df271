package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Base for card items: a top view, a CardView, a RatioImageView and an AppCompatImageView, each
 * set once.
 */
public abstract class CardItemBaseBinding extends s_2
{

    public final View topView;
    public final CardView cardView;
    public final RatioImageView ratioImage;
    public final AppCompatImageView imageView;

    public CardItemBaseBinding(f_2 bindingComponent, View root, View topView, CardView cardView, 
            RatioImageView ratioImage, AppCompatImageView imageView)
    {
        super(root, 0, bindingComponent);
        this.topView = topView;
        this.cardView = cardView;
        this.ratioImage = ratioImage;
        this.imageView = imageView;
    }
}
