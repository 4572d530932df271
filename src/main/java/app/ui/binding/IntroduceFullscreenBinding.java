/*
 * Data binding for a layout whose only bound view is its FrameLayout root, exposed as acContainer.
 * The layout has no variables and no observed fields, so the dirty-flag cycle of invalidateAll,
 * requestRebind and executeBindings only sets and clears a single bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_introduce_fullscreen: a FrameLayout root that holds the full-screen native ad.
 */
public final class IntroduceFullscreenBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout acContainer;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    public IntroduceFullscreenBinding(View root) {
        // One slot is enough: mapBindings puts the tagged root at index 0, and the empty id map
        // adds no others.
        this(root, mapBindings(null, root, 1, null, sViewsWithIds));
    }

    private IntroduceFullscreenBinding(View root, Object[] bindings) {
        super(null, root, 0);
        // The root must be a FrameLayout, or this cast throws.
        this.acContainer = (FrameLayout) bindings[0];
        mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, so later lookups through DataBindingUtil for the same
        // view find it.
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
