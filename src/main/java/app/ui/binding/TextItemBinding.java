/*
 * Binds a text item whose root is a ShadowLayout wrapping a tv_item text view, which becomes
 * TextBaseBinding's tvItem. The View-only constructor maps two slots and stores the text view. It
 * then sets every dirty bit, clears the root's tag, stores itself on the root and calls
 * invalidateAll(). The layout has no variables, so a binding pass only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;

public final class TextItemBinding extends TextBaseBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised. invalidateAll() sets 1 and executeBindings() resets to 0.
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
        sparseIntArray.put(R.id.tv_item, 1);
    }

    public TextItemBinding(DataBindingComponent bindingComponent, View root, TextView tvItem) {
        super(bindingComponent, root, tvItem);
    }

    public TextItemBinding(View root) {
        // There are two slots: the ShadowLayout root in slot 0 and tv_item in slot 1.
        this(root, mapBindings(null, root, 2, null, viewIds));
    }

    private TextItemBinding(View root, Object[] bindings) {
        // Only slot 1 is stored as a field; the root is reached again through its cast to
        // ShadowLayout when its tag is cleared.
        this(null, root, (TextView) bindings[1]);
        dirtyFlags = -1L;
        ((ShadowLayout) bindings[0]).setTag(null);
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
