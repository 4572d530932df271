package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * viewIds registers five child IDs, 1 to 5, even though only the constraint layout is kept as a
 * field.
 */
public final class GetThemeBinding extends PreviewItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised. j() sets it to 1 and c() resets it to 0.
     */
    public long dirtyFlags;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            // Returns true for any nonzero flag.
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        m();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.ivPreview, 1);
        viewIds.put(R.id.rlGetTheme, 2);
        viewIds.put(R.id.tvGetTheme, 3);
        viewIds.put(R.id.srView, 4);
        viewIds.put(R.id.progressBar, 5);
    }

    public GetThemeBinding(f_2 bindingComponent, View root, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, constraintLayout);
    }
}
