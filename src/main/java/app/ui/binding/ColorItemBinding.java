package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Color swatch item; its views pass unchanged to ImageFrameBinding.
 */
public final class ColorItemBinding extends ImageFrameBinding
{
    /**
     * Two entries: color at slot 1, ivSelect at slot 2.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.color, 1);
        viewIds.put(R.id_2.ivSelect, 2);
    }

    public ColorItemBinding(f_2 bindingComponent, View root, View color, ImageView ivSelect, FrameLayout flRoot)
    {
        super(bindingComponent, root, color, ivSelect, flRoot);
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

    /**
     * The lock covers only the write; m() runs after it is released.
     */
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
