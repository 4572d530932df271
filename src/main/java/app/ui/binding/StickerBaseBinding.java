/*
 * Abstract data binding that stores a sticker's ImageView, its RatioImageView and its title
 * TextView once, passing 0 observable fields to the base class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvotec.shortcut.common.widget.RatioImageView;

public abstract class StickerBaseBinding extends ViewDataBinding
{


    public final ImageView imageView;
    public final RatioImageView ratioImage;
    public final TextView titleView;

    public StickerBaseBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, RatioImageView ratioImage, 
            TextView titleView)
    {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.ratioImage = ratioImage;
        this.titleView = titleView;
    }
}
