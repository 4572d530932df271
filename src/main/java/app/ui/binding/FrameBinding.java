/*
 * Binds the item_theme_native_ad layout, whose only mapped view is its root FrameLayout, exposed
 * as adContainer. inflate() builds it with the default binding component. The public constructor
 * instead wraps an existing View: it maps a single slot, clears the root's tag, tags the root with
 * this binding and calls invalidateAll(). mDirtyFlags is the only state; invalidateAll() sets it
 * to 1 and executeBindings() sets it to 0, both under the instance lock.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class FrameBinding extends ViewDataBinding {
        /**
         * Equals the clean value that executeBindings() writes to mDirtyFlags.
         */
        public static final int DEFAULT_FLAG = 0;
    public final FrameLayout adContainer;
    public long mDirtyFlags;

    public FrameBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout textIndicator) {
        super(_bindingComponent, _root, 0);
        // The textIndicator argument is stored as adContainer.
        this.adContainer = textIndicator;
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight through; when it is true, the inflated layout is added
        // to parent.
        return inflateInternal(inflater, R.layout.item_theme_native_ad, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as dirty, not only 1. executeBindings() writes 0L to clear it.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public FrameBinding(View root) {
        // One slot and no id table, because the root is the only view looked up.
        this(root, mapBindings(null, root, 1, null, null));
    }

    private FrameBinding(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[0]);
        // -1 marks every bit dirty until invalidateAll() below writes 1.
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
