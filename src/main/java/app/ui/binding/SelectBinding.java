/*
 * Binds a selectable frame, giving the root FrameLayout and a selection icon to
 * FrameImageBaseBinding. The id map places ivSelect in slot 1. The private constructor passes the
 * root slot as the frame, clears its tag, attaches itself to the root and marks a rebind pending.
 * executeBindings only clears the flags, as no variables are bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class SelectBinding extends FrameImageBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.ivSelect, 1);
    }

    public SelectBinding(@NonNull View root, FrameLayout frame, ImageView selectIcon
            , @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        super(root, frame, selectIcon, bindingComponent);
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

    public SelectBinding(View root) {
        // Two slots: the frame at 0 and ivSelect at 1.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private SelectBinding(View root, Object[] bindings) {
        // This constructor takes the view first and the component last.
        this(root, (FrameLayout) bindings[0], (ImageView) bindings[1], null);
        // Set after the chained constructor returns, then narrowed to 0x1 by invalidateAll.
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
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }
}
