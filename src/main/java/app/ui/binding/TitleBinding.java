/*
 * Binds a title with a bottom spacer in a LinearLayout root, passing both to TextBaseBinding2.
 * tvTitle maps to slot 1 and bottomSpace to slot 2. The constructor passes the spacer first,
 * clears the root tag, attaches itself to the root and requests a rebind. executeBindings only
 * clears mDirtyFlags, since the layout has no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class TitleBinding extends TextBaseBinding2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.bottomSpace, 2);
    }

    public TitleBinding(@NonNull View root) {
        // Three slots: the root and the two ids above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private TitleBinding(View root, Object[] bindings) {
        super(null, root, (View) bindings[2]
                , (TextView) bindings[1]
        );
        // All bits stay set until invalidateAll narrows them to 0x1.
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
