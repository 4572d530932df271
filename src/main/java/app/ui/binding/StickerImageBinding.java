package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Only ivSticker reaches the base class; the cv id in sViewsWithIds has no field or parameter
 * here.
 */
public final class StickerImageBinding extends ImageBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.cv, 1);
        sViewsWithIds.put(R.id.ivSticker, 2);
    }

    /**
     * mDirtyFlags starts at 0 because the constructor leaves it unset, so h() is false until j()
     * runs.
     */
    public StickerImageBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, AppCompatImageView ivSticker
    ) {
        super(bindingComponent, root, ivSticker
        );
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

    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        m();
    }
}
