package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Holds four of the five ids listed below; ivGems, slot 3, has no matching constructor parameter.
 */
public final class GemsEntryBinding extends LinearBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.bgGems, 1);
        sViewsWithIds.put(R.id.llGemsEntry, 2);
        sViewsWithIds.put(R.id.ivGems, 3);
        sViewsWithIds.put(R.id.tvGems, 4);
        sViewsWithIds.put(R.id.gemsRedDot, 5);
    }

    /**
     * Parameter order differs from slot order: gemsRedDot is slot 5 but comes second.
     */
    public GemsEntryBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, View bgGems
            , View gemsRedDot
            , LinearLayout llGemsEntry
            , RelativeLayout tvGems
    ) {
        super(bindingComponent, root, bgGems
            , gemsRedDot
            , llGemsEntry
            , tvGems);
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * mDirtyFlags stays 0 until this runs, because the constructor never sets it.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        m();
    }
}
