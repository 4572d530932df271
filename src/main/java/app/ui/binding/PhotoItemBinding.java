package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Photo grid item; it adds only a one-entry id table and the flag handling.
 */
public final class PhotoItemBinding extends PhotoBaseBinding
{

    /**
     * Single entry: ivPhoto at slot 1.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.ivPhoto, 1);
    }

    public PhotoItemBinding(f_2 bindingComponent, View root, ImageView imageView, CardView cardView)
    {
        super(bindingComponent, root, imageView, cardView);
    }

    @Override
    public final void c()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void j()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        m();
    }
}
