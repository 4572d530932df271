package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioCardView;

/**
 * Built from views passed in directly; sViewsWithIds lists cv and ivSticker, but this class never
 * reads it.
 */
public final class StickerCardBinding extends RatioCardBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.cv, 1);
        sViewsWithIds.put(R.id.ivSticker, 2);
    }

    /**
     * mDirtyFlags is not set here, so it stays 0 and h() returns false until j() runs.
     */
    public StickerCardBinding(@Nullable androidx.databinding.f_2 bindingComponent, @NonNull View root, RatioCardView cv
            , AppCompatImageView ivSticker
    ) {
        super(bindingComponent, root, cv
            , ivSticker);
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
