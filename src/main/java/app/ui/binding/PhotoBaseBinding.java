/*
 * Abstract data binding that stores a photo ImageView and its CardView once, passing 0 observable
 * fields to the base class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PhotoBaseBinding extends ViewDataBinding
{

    public final ImageView imageView;
    public final CardView cardView;

    public PhotoBaseBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, CardView cardView)
    {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.cardView = cardView;
    }
}
