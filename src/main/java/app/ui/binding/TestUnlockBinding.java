package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Takes its background and container views from the caller; the ids below are not read by any
 * constructor here.
 */
public final class TestUnlockBinding extends UnlockBaseBinding2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.bgTestUnlock, 1);
        sViewsWithIds.put(R.id.tvUnlockTest, 2);
    }

    public TestUnlockBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, View background
            , FrameLayout container
    ) {
        super(bindingComponent, root, background
            , container);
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
     * Sets bit 1 under the lock and calls m() after releasing it.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        m();
    }
}
