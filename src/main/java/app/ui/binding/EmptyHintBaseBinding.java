/*
 * Abstract data binding for an empty-state hint with an image and a title, plus accessors that
 * expose the binding's root and its title.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public abstract class EmptyHintBaseBinding extends ViewDataBinding
{

    public final ImageView imageView;
    public final TextView titleView;

    public EmptyHintBaseBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, TextView titleView)
    {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
    }

    /** The whole empty-state layout. */
    public View getEmptyContainer()
    {
        return getRoot();
    }

    /** The empty-state text, shown and hidden with the container. */
    public TextView getEmptyAction()
    {
        return titleView;
    }

    public static EmptyHintBaseBinding inflate(View root)
    {
        // Despite its name, this inflates nothing: it binds the already inflated view through the
        // default component. The cast requires the empty_hint mapping to yield an
        // EmptyHintBaseBinding.
        return (EmptyHintBaseBinding)bind(DataBindingUtil.getDefaultComponent(), root, R.layout.empty_hint);
    }
}
