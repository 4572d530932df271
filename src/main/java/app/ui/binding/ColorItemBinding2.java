package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Maps only R.id.color, to slot 1. The divider and container arrive through the constructor.
 */
public final class ColorItemBinding2 extends FrameBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and h() is false until j() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.color, 1);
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

    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public ColorItemBinding2(f_2 bindingComponent, View root, View divider, FrameLayout container) {
        super(bindingComponent, root, divider, container);
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
