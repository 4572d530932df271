package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class FontItemBinding extends FontFrameBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised, so h() is false until j() runs.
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
        // Only tvFont is registered, at index 1. flLayout has no viewIds entry.
        sparseIntArray.put(R.id.tvFont, 1);
    }

    public FontItemBinding(f_2 bindingComponent, View root, FrameLayout flLayout, TextView tvFont) {
        super(bindingComponent, root, flLayout, tvFont);
    }
}
