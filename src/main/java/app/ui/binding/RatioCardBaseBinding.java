/*
 * Abstract data binding that keeps a RatioCardView and its AppCompatImageView, assigned once by
 * the constructor, with no observable fields given to the base class.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioCardView;

public abstract class RatioCardBaseBinding extends ViewDataBinding
{

    public final RatioCardView ratioCard;
    public final AppCompatImageView imageView;

    public RatioCardBaseBinding(DataBindingComponent bindingComponent, View root, RatioCardView ratioCard, 
            AppCompatImageView imageView)
    {
        super(bindingComponent, root, 0);
        this.ratioCard = ratioCard;
        this.imageView = imageView;
    }
}
