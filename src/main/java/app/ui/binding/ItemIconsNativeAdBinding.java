/*
 * Data binding for item_icons_native_ad whose only view is the FrameLayout root, held as
 * adContainer. It can be inflated straight from the layout id through the static inflate. It
 * declares no variables, so its dirty flag only moves between 1 after invalidateAll and 0 after
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_icons_native_ad: a FrameLayout root that holds the native ad.
 */
public final class ItemIconsNativeAdBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout adContainer;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
    }

    public ItemIconsNativeAdBinding(View root) {
        // A single slot: index 0 is the root, and the empty id map adds nothing.
        this(root, mapBindings(null, root, 1, null, sViewsWithIds));
    }

    private ItemIconsNativeAdBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.adContainer = (FrameLayout) bindings[0];
        // Overwritten at once by invalidateAll below, which sets it to 1 and requests a rebind.
        mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemIconsNativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflateInternal inflates the layout and binds it with the default binding component.
        // parent and attachToParent are passed through unchanged, so attachment follows
        // LayoutInflater's rules.
        return inflateInternal(inflater, R.layout.item_icons_native_ad, parent, attachToParent, DataBindingUtil.getDefaultComponent());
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
