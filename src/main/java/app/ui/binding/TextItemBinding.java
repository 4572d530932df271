package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class TextItemBinding extends TextBaseBinding {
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
            // Any nonzero value counts as dirty.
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
        // tv_item is the only registered ID, at index 1.
        sparseIntArray.put(R.id.tv_item, 1);
    }

    public TextItemBinding(f_2 bindingComponent, View root, TextView tvItem) {
        super(bindingComponent, root, tvItem);
    }
}
