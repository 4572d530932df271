package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * viewIds indexes 1 to 4 follow the constructor's view order: vipUnlock, gemsUnlock, tvGemsUnlock,
 * ivGems.
 */
public final class GemsUnlockBinding extends UnlockItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised, so h() is false until j() runs.
     */
    public long dirtyFlags;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        m();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.vipUnlock, 1);
        viewIds.put(R.id.gemsUnlock, 2);
        viewIds.put(R.id.tvGemsUnlock, 3);
        viewIds.put(R.id.ivGems, 4);
    }

    public GemsUnlockBinding(f_2 bindingComponent, View root, RelativeLayout vipUnlock, LinearLayout gemsUnlock, TextView tvGemsUnlock, RelativeLayout ivGems) {
        super(bindingComponent, root, vipUnlock, gemsUnlock, tvGemsUnlock, ivGems);
    }
}
