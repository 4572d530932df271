/*
 * Binds a layout with one id-mapped view and no variables. The public constructor has
 * mapBindings() fill 2 slots and passes slot 1 as the divider and slot 0 as the FrameLayout
 * container to FrameBaseBinding. It then clears the container's tag, tags the root with this
 * binding and calls invalidateAll(). invalidateAll(), hasPendingBindings() and executeBindings()
 * share the dirty flag under the instance lock, and executeBindings() only clears it and sets no
 * view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class ColorItemBinding2 extends FrameBaseBinding {

    /**
     * Gives R.id.color slot 1. Slot 0 is the root FrameLayout, so the array needs 2 entries.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.color, 1);
    }


    /**
     * Writes 1 under the instance lock, then calls requestRebind() after releasing it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public ColorItemBinding2(DataBindingComponent bindingComponent, View root, View divider, FrameLayout container) {
        super(bindingComponent, root, divider, container);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public ColorItemBinding2(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private ColorItemBinding2(View root, Object[] bindings) {
        this(null, root, (View) bindings[1], (FrameLayout) bindings[0]);
        // -1 marks every bit dirty until invalidateAll() replaces it with 1.
        mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
