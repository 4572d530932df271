/*
 * Binds a row with an icon and a name label, passing both to IconTextBaseBinding. The id map
 * places ivIcon in slot 1 and tvName in slot 2. The private constructor casts these, clears the
 * root LinearLayout's tag, attaches itself to the root and marks a rebind pending. Without
 * variables or observed fields, executeBindings only clears mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class IconNameBinding extends IconTextBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.tvName, 2);
    }

    public IconNameBinding(@NonNull View root) {
        // Three slots: the root at 0 and the two ids above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private IconNameBinding(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // Replaced by 0x1 when invalidateAll() runs at the end of construction.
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
        // Called after the lock is released, so the rebind request is never made while this
        // binding's monitor is held.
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
