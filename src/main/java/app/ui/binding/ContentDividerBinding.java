package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.s_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class ContentDividerBinding extends DividerTextBinding {
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1, so h() reports dirty even before the constructor calls j().
     */
    public long dirtyFlags = -1L;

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
        sparseIntArray.put(R.id.tvContent, 1);
        viewIds.put(R.id.divider, 2);
    }

    public ContentDividerBinding(View root) {
        // Asks for 3 slots, indexes 0 to 2. Index 0 has no entry in viewIds and is read as a
        // LinearLayout.
        this(root, s_2.l(root, 3, null, viewIds));
    }

    private ContentDividerBinding(View root, Object[] bindings) {
        // Slot indexes must match viewIds: 2 is divider and 1 is tvContent, passed in the
        // superclass's argument order.
        super(null, root, (View) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        n(root);
        // j() runs last, after n(root), so a new instance starts marked dirty.
        j();
    }
}
