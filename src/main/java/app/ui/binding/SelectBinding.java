package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Takes views from the caller; ivSelect in sViewsWithIds is not read by this class.
 */
public final class SelectBinding extends FrameImageBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ivSelect, 1);
    }

    public SelectBinding(@NonNull View root, FrameLayout frame, ImageView selectIcon
            , @Nullable androidx.databinding.f_2 bindingComponent) {
        // Arguments keep the base order: root, frame, selectIcon, then bindingComponent.
        super(root, frame, selectIcon, bindingComponent);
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
