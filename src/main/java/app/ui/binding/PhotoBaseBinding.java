package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Base for photo items: an ImageView and a CardView, both fixed at construction.
 */
public abstract class PhotoBaseBinding extends s_2
{

    public final ImageView imageView;
    public final CardView cardView;

    public PhotoBaseBinding(f_2 bindingComponent, View root, ImageView imageView, CardView cardView)
    {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.cardView = cardView;
    }
}
