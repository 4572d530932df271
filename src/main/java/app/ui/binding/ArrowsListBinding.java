/*
 * Binds a card layout holding an arrow image and a category RecyclerView, passing the three views
 * to CardListBaseBinding as cardView, arrowIcon and categoryList. The one-argument constructor
 * finds the views through sViewsWithIds, hands them on in base-class order, then marks the binding
 * dirty. executeBindings only clears mDirtyFlags, since the layout has no variables or observed
 * fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.LinearLayout;

public final class ArrowsListBinding extends CardListBaseBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for the
     * root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ivArrows, 1);
        sViewsWithIds.put(R.id.cv, 2);
        sViewsWithIds.put(R.id.rvCategory, 3);
    }

    public ArrowsListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, CardView cv
            , ImageView ivArrows
            , RecyclerView rvCategory
    ) {
        super(bindingComponent, root, cv
            , ivArrows
            , rvCategory);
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

    public ArrowsListBinding(View root) {
        // Four slots: the root plus the three ids registered above.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private ArrowsListBinding(View root, Object[] bindings) {
        // Array order differs from parameter order: slot 2 (cv) goes first, then slot 1
        // (ivArrows), then slot 3 (rvCategory).
        this(null, root, (CardView) bindings[2], (ImageView) bindings[1], (RecyclerView) bindings[3]);
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones value set above with 0x1 and schedules a rebind, so
        // hasPendingBindings reports true until executeBindings runs.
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
