package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * The flag starts at 0, so h() is false until j() sets it to 1. It stays true until c() clears it.
 */
public final class CategoryHeaderBinding extends GenericBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivArrows, 1);
        sViewsWithIds.put(R.id.cv, 2);
        sViewsWithIds.put(R.id.rvCategory, 3);
    }


    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * All three arguments go to GenericBaseBinding unchanged.
     */
    public CategoryHeaderBinding(View root, int bindingComponent, Object statusBars) {
        super(root, bindingComponent, statusBars);
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
