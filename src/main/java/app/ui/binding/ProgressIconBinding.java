package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding with a ConstraintLayout root holding an icon and a ProgressBar, found by id.
 */
public final class ProgressIconBinding extends ProgressBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }

    public ProgressIconBinding(@NonNull View root) {
        // Size 3: the root in slot 0, icon in 1, progress in 2.
        this(root, androidx.databinding.s_2.l(root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private ProgressIconBinding(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1]
                , (ProgressBar) bindings[2]
        );
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        n(root);
        j();
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reads the flags under the same lock that c() and j() use to write them.
     */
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
