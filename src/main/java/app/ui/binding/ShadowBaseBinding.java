/*
 * Abstract data binding holding a ShadowLayout, an image and a title view, set once through the
 * constructor with no observable fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lihang.ShadowLayout;

public abstract class ShadowBaseBinding extends ViewDataBinding
{

    public final ShadowLayout shadowLayout;
    public final ImageView imageView;
    public final TextView titleView;
    /**
     * Constant 0, set in the static block below.
     */
    public static final int defaultFlags;

    static
    {
        defaultFlags = 0;
    }

    public ShadowBaseBinding(DataBindingComponent bindingComponent, View root, ShadowLayout shadowLayout, ImageView imageView, 
            TextView titleView)
    {
        super(bindingComponent, root, 0);
        this.shadowLayout = shadowLayout;
        this.imageView = imageView;
        this.titleView = titleView;
    }
}
