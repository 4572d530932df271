/*
 * Binds the loading layout, whose mapped view array holds only the root, taken as a CardView. The
 * one-argument constructor reads that single slot, clears its tag, stores itself on the root under
 * R.id.dataBinding and marks a rebind pending. bind() instead obtains the binding for
 * layout_loading through the library. getLoadingView and getLoadingContainer give callers the card
 * and the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class LoadingBinding extends ViewDataBinding {
    public long mDirtyFlags;
    @NonNull
    public final CardView cardView;

    public LoadingBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, CardView cardView) {
        super(bindingComponent, root, 0);
        this.cardView = cardView;
    }

    // The layout's loading view is its card.
    public View getLoadingView() {
        // When built through the one-argument constructor, this is slot 0 of the mapped views.
        return cardView;
    }

    // The whole layout, shown while loading.
    public View getLoadingContainer() {
        return getRoot();
    }

    public static LoadingBinding bind(@NonNull View view) {
        // Uses the default component and the layout_loading id, and casts the library's result to
        // this class.
        return (LoadingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_loading);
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

    public LoadingBinding(View root) {
        // One slot and no id map: only the root is mapped.
        this(root, mapBindings(null, root, 1, null, null));
    }

    private LoadingBinding(View root, Object[] bindings) {
        this(null, root, (CardView) bindings[0]);
        mDirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the view can lead back to it.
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
