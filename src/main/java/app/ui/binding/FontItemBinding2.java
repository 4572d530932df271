/*
 * Binds a font list row with a close icon and a font label, passing only the close icon up to
 * CloseBaseBinding. The id map sends ivClose to slot 1 and tvFont to slot 2. The private
 * constructor casts those slots, clears the root's tag, attaches itself to the root and calls
 * invalidateAll, so a rebind is pending. With no variables, executeBindings just resets the dirty
 * flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class FontItemBinding2 extends CloseBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.tvFont, 2);
    }

    public FontItemBinding2(@NonNull View root) {
        // Three slots: the root ConstraintLayout plus the two ids above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private FontItemBinding2(View root, Object[] bindings) {
        super(null, root, (AppCompatImageView) bindings[1]
        );
        // All 64 bits are set here; invalidateAll below narrows the value to 0x1.
        this.mDirtyFlags = -1L;
        AppCompatTextView tvFont = (AppCompatTextView) bindings[2];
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
