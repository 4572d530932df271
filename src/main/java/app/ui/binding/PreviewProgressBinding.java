package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Shares the ivPreview and progressBar IDs with GetThemeBinding but gives progressBar index 2, not
 * 5. The indexes are per class.
 */
public final class PreviewProgressBinding extends PreviewItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero means clean. j() sets 1 and c() resets to 0.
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
        viewIds.put(R.id.progressBar, 2);
    }

    public PreviewProgressBinding(f_2 bindingComponent, View root, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, constraintLayout);
    }
}
