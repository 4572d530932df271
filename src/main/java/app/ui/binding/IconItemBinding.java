package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binds a layout whose root is a ConstraintLayout with one ImageView, ivIcon, mapped to slot 1.
 */
public final class IconItemBinding extends IconBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, which is nonzero, so hasPendingBindings() returns true even before invalidateAll() first runs.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivIcon, 1);
    }


    /**
     * Sets the flag to 1 under the instance lock, then calls requestRebind() after the lock is released.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public IconItemBinding(View root) {
        // Asks for 2 slots: slot 0 for the root and slot 1 for ivIcon.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    // The views are mapped from the layout once and handed over here.
    private IconItemBinding(View root, Object[] bindings) {
        // Each cast must match the layout's view type, or construction throws ClassCastException.
        super(null, root, ((ImageView) bindings[1]));
        ConstraintLayout constraintLayout = ((ConstraintLayout) bindings[0]);
        constraintLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
