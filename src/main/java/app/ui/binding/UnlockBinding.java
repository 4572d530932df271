package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Slot 1 is viewBottom, so the VIP and gem ids sit at 2 to 5, one higher than in VipUnlockBinding.
 */
public final class UnlockBinding extends UnlockBaseBinding
{

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.viewBottom, 1);
        viewIds.put(R.id_2.vipUnlock, 2);
        viewIds.put(R.id_2.gemsUnlock, 3);
        viewIds.put(R.id_2.tvGemsUnlock, 4);
        viewIds.put(R.id_2.ivGems, 5);
    }

    public UnlockBinding(f_2 bindingComponent, View root, RelativeLayout leftLayout, RelativeLayout rightLayout, 
            TextView titleView, View divider, RelativeLayout bottomLayout)
    {
        super(bindingComponent, root, leftLayout, rightLayout, titleView, divider, bottomLayout);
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
     * Only the flag write is synchronized; m() is called after the lock is released.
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
