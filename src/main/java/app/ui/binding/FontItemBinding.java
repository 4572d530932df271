/*
 * Binds a font list item whose root is a FrameLayout holding a tvFont text view. The View-only
 * constructor maps two slots and passes the root and the text view to FontFrameBinding. It then
 * sets every dirty bit, clears the root's tag and stores itself on the root before invalidateAll()
 * schedules a pass. The layout declares no variables, so executeBindings() only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class FontItemBinding extends FontFrameBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised, so hasPendingBindings() is false until invalidateAll() runs.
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
        sparseIntArray.put(R.id.tvFont, 1);
    }

    public FontItemBinding(DataBindingComponent bindingComponent, View root, FrameLayout flLayout, TextView tvFont) {
        super(bindingComponent, root, flLayout, tvFont);
    }

    public FontItemBinding(View root) {
        // There are two slots: the root in slot 0 and tvFont, found through viewIds, in slot 1.
        this(root, mapBindings(null, root, 2, null, viewIds));
    }

    private FontItemBinding(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[0], (TextView) bindings[1]);
        // This is set after this(...) returns, because the field constructor leaves the flag at
        // zero.
        dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Lowers the flag from -1 to 1 and schedules the first binding pass.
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
