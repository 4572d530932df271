package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Maps only iv_guide, to slot 1. The ImageView itself arrives through the constructor.
 */
public final class GuideBinding extends GuideBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and h() is false until j() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_guide, 1);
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

    public GuideBinding(f_2 _bindingComponent, View _root, ImageView ivGuide) {
        super(_bindingComponent, _root, ivGuide);
    }

    /**
     * Clears to 0 under the same lock that h() reads with.
     */
    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
