package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public abstract class EmptyHintBaseBinding extends s_2
{

    public final ImageView imageView;
    public final TextView titleView;

    public EmptyHintBaseBinding(f_2 bindingComponent, View root, ImageView imageView, TextView titleView)
    {
        super(root, 0, bindingComponent);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /**
     * The cast throws ClassCastException unless the object returned for empty_hint is an
     * EmptyHintBaseBinding.
     */
    public static EmptyHintBaseBinding inflate(View root)
    {
        // Reading the mapper initializes its holder class.
        DataBinderMapperImpl mapper = androidx.databinding.g.a;
        return (EmptyHintBaseBinding)s_2.b(root, R.layout.empty_hint, null);
    }
}
