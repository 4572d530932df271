/*
 * Binds an icon and a progress bar inside a ConstraintLayout root, passing both to
 * ProgressBaseBinding. The id map puts icon in slot 1 and progress in slot 2. The constructor
 * casts them, clears the root tag, attaches itself to the root and marks a rebind pending.
 * executeBindings then only clears mDirtyFlags, as the layout has no variables or observed fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class ProgressIconBinding extends ProgressBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.progress, 2);
    }

    public ProgressIconBinding(@NonNull View root) {
        // Three slots: the root and the two ids above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private ProgressIconBinding(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[1]
                , (ProgressBar) bindings[2]
        );
        // Every bit is set here; invalidateAll below replaces the value with 0x1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Reads the flags under the same lock that executeBindings() and invalidateAll() use to write them.
     */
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
        // Zero observed fields were passed up, so there is no field change to react to and false
        // is returned.
        return false;
    }
}
