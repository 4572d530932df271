/*
 * Binds a layout with no variables. The public constructor has mapBindings() fill 4 slots, reads
 * slot 0 as the root LinearLayout and clears its tag, then calls setRootTag(root) and
 * invalidateAll(). mDirtyFlags is the only state: invalidateAll() sets it, hasPendingBindings()
 * reads it and executeBindings() clears it, all under the instance lock. No method ever writes to
 * a view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.cardview.widget.CardView;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;

/**
 * The flag starts at 0, so hasPendingBindings() is false until invalidateAll() sets it to 1. It stays true until executeBindings() clears it.
 */
public final class CategoryHeaderBinding extends GenericBaseBinding {

    /**
     * Gives each layout id its slot in the array that mapBindings() fills. Slot 0 is not in this
     * table; the constructor reads it as the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivArrows, 1);
        sViewsWithIds.put(R.id.cv, 2);
        sViewsWithIds.put(R.id.rvCategory, 3);
    }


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

    public CategoryHeaderBinding(View root, int bindingComponent, Object statusBars) {
        super(root, bindingComponent, statusBars);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public CategoryHeaderBinding(View root) {
        // Asks for 4 slots, which covers slot 0 plus the three ids in sViewsWithIds.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private CategoryHeaderBinding(View root, Object[] bindings) {
        this(root, 0, null);
        // -1 sets every bit, so all bindings count as dirty. invalidateAll() two lines down
        // replaces it with 1 and requests a rebind.
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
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
        // A field change never triggers a rebind here.
        return false;
    }
}
