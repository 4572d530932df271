package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioCardView;

/**
 * Base for ratio cards: a RatioCardView and an AppCompatImageView, both final.
 */
public abstract class RatioCardBaseBinding extends s_2
{

    public final RatioCardView ratioCard;
    public final AppCompatImageView imageView;

    public RatioCardBaseBinding(f_2 bindingComponent, View root, RatioCardView ratioCard, 
            AppCompatImageView imageView)
    {
        super(root, 0, bindingComponent);
        this.ratioCard = ratioCard;
        this.imageView = imageView;
    }
}
