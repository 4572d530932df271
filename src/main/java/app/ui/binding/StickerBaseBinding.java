package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Base for sticker items: an ImageView, a RatioImageView and a name label, all final.
 */
public abstract class StickerBaseBinding extends s_2
{


    public final ImageView imageView;
    public final RatioImageView ratioImage;
    public final TextView titleView;

    public StickerBaseBinding(f_2 bindingComponent, View root, ImageView imageView, RatioImageView ratioImage, 
            TextView titleView)
    {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.ratioImage = ratioImage;
        this.titleView = titleView;
    }
}
