package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding with a LinearLayout root holding a title and a RecyclerView; it exposes no view fields.
 */
public final class WidgetListBinding extends GenericBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tv_item, 1);
        sViewsWithIds.put(R.id.rv_widgets, 2);
    }

    public WidgetListBinding(@NonNull View root) {
        // Size 3: slot 0 for the root, slots 1 and 2 from sViewsWithIds.
        this(root, androidx.databinding.s_2.l(root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private WidgetListBinding(View root, Object[] bindings) {
        super(root, 0, null
        );
        this.mDirtyFlags = -1L;
        RecyclerView rvWidgets = (RecyclerView) bindings[2];
        TextView tvItem = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        n(root);
        j();
    }

    /**
     * Clears every dirty bit; h() then reports false until j() sets bit 1 again.
     */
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
