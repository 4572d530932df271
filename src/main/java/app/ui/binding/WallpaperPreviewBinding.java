package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Adds an adBg view to SpaceBaseBinding. viewIds numbers seven children 1 to 7, with adBg last.
 */
public final class WallpaperPreviewBinding extends SpaceBaseBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised. j() sets 1 and c() resets to 0.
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
                // Any nonzero value counts as dirty.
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
        sparseIntArray.put(R.id.ivBgBlur, 1);
        viewIds.put(R.id.bgPreview, 2);
        viewIds.put(R.id.ivPreview, 3);
        viewIds.put(R.id.ivPhone, 4);
        viewIds.put(R.id.tv, 5);
        viewIds.put(R.id.progressBar, 6);
        viewIds.put(R.id.adBg, 7);
    }

    /**
     * adBg is passed separately from the constraint layout and matches viewIds index 7.
     */
    public WallpaperPreviewBinding(f_2 bindingComponent, View root, ConstraintLayout constraintLayout, View adBg) {
        super(bindingComponent, root, constraintLayout, adBg);
    }
}
