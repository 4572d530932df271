/*
 * Binds a layout whose root is a LinearLayout and passes two of its views to WidgetIconBinding.
 * The View-only constructor maps five slots and hands over slot 4 as viewDivider and slot 3 as
 * llTask. It then clears the root's tag, stores itself on the root and calls invalidateAll(). The
 * layout has no variables, so a binding pass only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class WidgetDiyBinding extends WidgetIconBinding {
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1, so the binding reports dirty before its constructor calls invalidateAll().
     */
    public long dirtyFlags = -1L;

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
        // Slots 1 to 4 map to these IDs, and slot 0 is the root.
        sparseIntArray.put(R.id.llWidgetDiy, 1);
        viewIds.put(R.id.llIconDiy, 2);
        viewIds.put(R.id.llTask, 3);
        viewIds.put(R.id.bottomSpace, 4);
    }

    public WidgetDiyBinding(View root) {
        // Five slots cover the root and the four ID entries.
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private WidgetDiyBinding(View root, Object[] bindings) {
        // The view with ID bottomSpace, in slot 4, becomes viewDivider, and llTask comes from slot
        // 3.
        super(null, root, (View) bindings[4], (LinearLayout) bindings[3]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll() comes last, after setRootTag(root), so a new instance starts dirty.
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
