package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

public final class StickerItemBinding extends StickerBaseBinding
{
    /**
     * ivSticker, ivStickerL, tvName and ivDel take slots 1 to 4; ivDel has no field in
     * StickerBaseBinding.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.ivSticker, 1);
        viewIds.put(R.id_2.ivStickerL, 2);
        viewIds.put(R.id_2.tvName, 3);
        viewIds.put(R.id_2.ivDel, 4);
    }

    public StickerItemBinding(f_2 bindingComponent, View root, ImageView imageView, RatioImageView ratioImage, 
            TextView titleView)
    {
        super(bindingComponent, root, imageView, ratioImage, titleView);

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
     * Sets the flag to 1 under the lock; m() runs after the lock is released.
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
