/*
 * Holds typed references to the two views of item_diy_style, filled by mapBindings in one pass:
 * the root at slot 0 and styleIcon at slot 1 through sViewsWithIds. With no layout variables, the
 * rebind cycle only sets and clears mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_diy_style: the FrameLayout root, whose background marks the selected style,
 * and the style icon.
 */
public final class DiyStyleItemBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout selectedBg;
    public final ImageView styleIcon;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.styleIcon, 1);
    }

    public DiyStyleItemBinding(View root) {
        // An array size of 2 covers exactly slots 0 and 1.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private DiyStyleItemBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.selectedBg = (FrameLayout) bindings[0];
        this.styleIcon = (ImageView) bindings[1];
        // Starts dirty. The root's tag is then cleared after mapping, and setRootTag stores this
        // binding on the root view.
        mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Stays pending until the scheduled executeBindings resets the flag to 0.
            mDirtyFlags = 1L;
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
        return false;
    }
}
