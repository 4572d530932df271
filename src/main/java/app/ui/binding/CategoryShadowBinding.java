package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;

/**
 * Maps only tvCategory, to slot 1. The shadowLayout and label views arrive through the
 * constructor.
 */
public final class CategoryShadowBinding extends ShadowTextBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvCategory, 1);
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

    /**
     * Shares the lock with invalidateAll() and executeBindings(), so it sees their latest write.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public CategoryShadowBinding(
            DataBindingComponent bindingComponent,
            View root,
            ShadowLayout shadowLayout,
            TextView tvCategory
    ) {
        super(bindingComponent, root, shadowLayout, tvCategory);
    }

    /**
     * Clears to 0, and hasPendingBindings() stays false until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public CategoryShadowBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private CategoryShadowBinding(View root, Object[] bindings) {
        this(null, root, (ShadowLayout) bindings[0], (TextView) bindings[1]);
        mDirtyFlags = -1L;
        ((ShadowLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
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
