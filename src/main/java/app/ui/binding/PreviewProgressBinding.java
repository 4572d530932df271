/*
 * Binds a preview item with a progress indicator, whose root is a ConstraintLayout handed to
 * PreviewItemBinding. The View-only constructor maps three slots and stores the root. It then sets
 * every dirty bit, clears the root's tag, stores itself on the root and calls invalidateAll(). A
 * binding pass has nothing to write, so executeBindings() only zeroes the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.ProgressBar;

public final class PreviewProgressBinding extends PreviewItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero means clean. invalidateAll() sets 1 and executeBindings() resets to 0.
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
        // ivPreview takes slot 1 and progressBar takes slot 2, while the root fills slot 0.
        sparseIntArray.put(R.id.ivPreview, 1);
        viewIds.put(R.id.progressBar, 2);
    }

    public PreviewProgressBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout) {
        super(bindingComponent, root, constraintLayout);
    }

    public PreviewProgressBinding(View root) {
        // Three slots hold the root and the two ID entries.
        this(root, mapBindings(null, root, 3, null, viewIds));
    }

    private PreviewProgressBinding(View root, Object[] bindings) {
        this(null, root, (ConstraintLayout) bindings[0]);
        // All bits are set, so the binding reads as pending from here on.
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Lowers the flag to 1 and schedules the first binding pass.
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
