/*
 * Binds a theme preview item whose root is a ConstraintLayout, and hands only that root to
 * PreviewItemBinding. Construction maps six slots with mapBindings and stores the root. It then
 * sets every dirty bit, clears the root's tag, stores this binding on the root and calls
 * invalidateAll(). No variables or observed fields exist, so executeBindings() only clears the
 * flag and hasPendingBindings() just tests it for nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.lorvotec.shortcut.common.widget.ScanningRoundView;
import android.widget.TextView;

public final class GetThemeBinding extends PreviewItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised. invalidateAll() sets it to 1 and executeBindings() resets it to 0.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Views with these IDs fill slots 1 to 5, and slot 0 is the root.
        sparseIntArray.put(R.id.ivPreview, 1);
        viewIds.put(R.id.rlGetTheme, 2);
        viewIds.put(R.id.tvGetTheme, 3);
        viewIds.put(R.id.srView, 4);
        viewIds.put(R.id.progressBar, 5);
    }

    public GetThemeBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, constraintLayout);
    }

    public GetThemeBinding(View root) {
        // There are six slots: the root plus the five viewIds entries.
        this(root, mapBindings(null, root, 6, null, viewIds));
    }

    private GetThemeBinding(View root, Object[] bindings) {
        this(null, root, (ConstraintLayout) bindings[0]);
        // Every bit stays set until invalidateAll() narrows the flag to 1; both values read as
        // pending.
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Runs last, once the tags are settled, to schedule the first binding pass.
        invalidateAll();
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
