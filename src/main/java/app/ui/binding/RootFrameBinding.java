/*
 * Binds a layout with a FrameLayout root and a CardView in slot 1, keeping the root as
 * mboundView0. It goes through GenericBaseBinding, which reorders its arguments for
 * ViewDataBinding. The constructor clears the root tag, attaches itself to the root and marks a
 * rebind pending. With no variables, executeBindings only resets mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class RootFrameBinding extends GenericBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        // Only one id is mapped, and it goes to slot 1.
        sViewsWithIds.put(R.id.rootLayout, 1);
    }

    public RootFrameBinding(@NonNull View root) {
        // Two slots: the root at 0 and rootLayout at 1.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private RootFrameBinding(View root, Object[] bindings) {
        // Passes the root view, zero observed fields and a null component; GenericBaseBinding
        // hands these to ViewDataBinding in the order component, root, count.
        super(root, 0, null
        );
        // Replaced by 0x1 when invalidateAll() runs on the last line of the constructor.
        this.mDirtyFlags = -1L;
        CardView rootLayout = (CardView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return false;
    }
}
