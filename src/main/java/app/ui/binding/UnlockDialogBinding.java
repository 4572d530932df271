package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Dialog binding whose views are all handed to ProgressLayoutBinding; this class adds only the id
 * table and the dirty-flag handling.
 */
public final class UnlockDialogBinding extends ProgressLayoutBinding
{

    /**
     * Maps each view id to its slot index, 1 through 10; index 0 is never a value here.
     */
    public static final SparseIntArray viewIds;
    /**
     * Read and written only while holding this instance's lock, in c, h and j.
     */
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id_2.viewBottom, 1);
        viewIds.put(R.id_2.tvSave, 2);
        viewIds.put(R.id_2.loading, 3);
        viewIds.put(R.id_2.llUnlock, 4);
        viewIds.put(R.id_2.adUnlock, 5);
        viewIds.put(R.id_2.tvFreeAd, 6);
        viewIds.put(R.id_2.adLoading, 7);
        viewIds.put(R.id_2.gemsUnlock, 8);
        viewIds.put(R.id_2.tvGemsUnlock, 9);
        viewIds.put(R.id_2.ivGems, 10);
    }

    public UnlockDialogBinding(f_2 bindingComponent, View root, ProgressBar loading, RelativeLayout rlLoading, RelativeLayout rlUnlock, LinearLayout llUnlock, ProgressBar adLoading, 
            TextView tvGemsUnlock, TextView tvFreeAd, TextView tvSave, View viewBottom)
    {
        super(bindingComponent, root, loading, rlLoading, rlUnlock, llUnlock, adLoading, tvGemsUnlock, tvFreeAd, tvSave, viewBottom);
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
     * Only the flag write is locked; m() is called after the lock is released.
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
