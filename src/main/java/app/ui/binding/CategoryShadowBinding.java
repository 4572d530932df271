package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;

/**
 * Maps only tvCategory, to slot 1. The shadowLayout and label views arrive through the
 * constructor.
 */
public final class CategoryShadowBinding extends ShadowTextBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and h() is false until j() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvCategory, 1);
    }


    /**
     * Writes 1 under the instance lock, then calls m() after releasing it.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    /**
     * Shares the lock with j() and c(), so it sees their latest write.
     */
    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public CategoryShadowBinding(
            f_2 bindingComponent,
            View root,
            ShadowLayout shadowLayout,
            TextView tvCategory
    ) {
        super(bindingComponent, root, shadowLayout, tvCategory);
    }

    /**
     * Clears to 0, and h() stays false until the next j().
     */
    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
