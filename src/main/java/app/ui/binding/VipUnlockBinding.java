package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Shares vipUnlock, gemsUnlock, tvGemsUnlock and ivGems with UnlockBinding but numbers them 1 to
 * 4.
 */
public final class VipUnlockBinding extends VipUnlockBaseBinding
{
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.vipUnlock, 1);
        viewIds.put(R.id_2.gemsUnlock, 2);
        viewIds.put(R.id_2.tvGemsUnlock, 3);
        viewIds.put(R.id_2.ivGems, 4);
    }

    public VipUnlockBinding(f_2 bindingComponent, View root, LinearLayout leftLayout, 
            LinearLayout rightLayout, TextView labelView, FrameLayout container)
    {
        super(bindingComponent, root, leftLayout, rightLayout, labelView, container);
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
     * m() is called outside the synchronized block, after the flag is set to 1.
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
