/*
 * Binds a widget list layout with a text item and a RecyclerView in a LinearLayout root, but keeps
 * no view fields. It extends GenericBaseBinding, which forwards only the root, the field count and
 * the component. The constructor clears the root tag, attaches itself to the root and marks a
 * rebind pending; executeBindings then clears the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class WidgetListBinding extends GenericBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.tv_item, 1);
        sViewsWithIds.put(R.id.rv_widgets, 2);
    }

    public WidgetListBinding(@NonNull View root) {
        // Three slots: the root at 0, tv_item at 1 and rv_widgets at 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private WidgetListBinding(View root, Object[] bindings) {
        // Root, zero observed fields and a null component, which GenericBaseBinding reorders for
        // ViewDataBinding.
        super(root, 0, null
        );
        // Every bit is set here; invalidateAll below narrows the value to 0x1 and requests the
        // rebind.
        this.mDirtyFlags = -1L;
        RecyclerView rvWidgets = (RecyclerView) bindings[2];
        TextView tvItem = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears every dirty bit; hasPendingBindings() then reports false until invalidateAll() sets bit 1 again.
     */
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
        // Zero observed fields were passed up, so no field change can arrive.
        return false;
    }
}
