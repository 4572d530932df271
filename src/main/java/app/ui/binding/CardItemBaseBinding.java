/*
 * Abstract data binding that keeps the four card-item views handed over by a subclass constructor.
 * It declares no observable fields, so the base class is given a count of 0.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Base for card items: a bottom space view, a CardView, a RatioImageView and an AppCompatImageView, each
 * set once.
 */
public abstract class CardItemBaseBinding extends ViewDataBinding
{

    public final View bottomSpace;
    public final CardView cardView;
    public final RatioImageView ratioImage;
    public final AppCompatImageView imageView;

    public CardItemBaseBinding(DataBindingComponent bindingComponent, View root, View bottomSpace, CardView cardView, 
            RatioImageView ratioImage, AppCompatImageView imageView)
    {
        // The 0 is the observable-field count; none are declared here.
        super(bindingComponent, root, 0);
        this.bottomSpace = bottomSpace;
        this.cardView = cardView;
        this.ratioImage = ratioImage;
        this.imageView = imageView;
    }
}
