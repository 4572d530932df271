/*
 * Binds the test unlock layout, whose root FrameLayout is the container and whose bgTestUnlock
 * view is the background; UnlockBaseBinding2 holds both. The one-argument constructor maps two ids
 * into slots 1 and 2 and chains with slots 1 and 0. It then sets all dirty bits, clears the root
 * tag, stores itself on the root under R.id.dataBinding and calls invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.appcompat.widget.AppCompatTextView;

public final class TestUnlockBinding extends UnlockBaseBinding2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.bgTestUnlock, 1);
        sViewsWithIds.put(R.id.tvUnlockTest, 2);
    }

    public TestUnlockBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, View background
            , FrameLayout container
    ) {
        super(bindingComponent, root, background
            , container);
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

    /**
     * Sets bit 1 under the lock and calls requestRebind() after releasing it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public TestUnlockBinding(View root) {
        // Three slots: the root plus bgTestUnlock and tvUnlockTest.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private TestUnlockBinding(View root, Object[] bindings) {
        // The background from slot 1 comes first, then the container from slot 0.
        this(null, root, (View) bindings[1], (FrameLayout) bindings[0]);
        mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        // Stored under R.id.dataBinding so the root view leads back to this binding.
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
