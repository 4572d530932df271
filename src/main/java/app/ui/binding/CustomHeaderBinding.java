package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Header binding over ToolbarBinding. viewIds maps flBack, tvTitle and ivCustom to the ints 1 to
 * 3.
 */
public final class CustomHeaderBinding extends ToolbarBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero means clean and any other value means dirty. It starts at zero, so h() is false until
     * j() runs.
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
        sparseIntArray.put(R.id.flBack, 1);
        viewIds.put(R.id.tvTitle, 2);
        viewIds.put(R.id.ivCustom, 3);
    }

    public CustomHeaderBinding(f_2 bindingComponent, View root, FrameLayout flBack, RelativeLayout rlHeader, TextView tvTitle) {
        super(bindingComponent, root, flBack, rlHeader, tvTitle);
    }
}
