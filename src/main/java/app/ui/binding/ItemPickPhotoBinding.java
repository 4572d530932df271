/*
 * Data binding for item_pick_photo that locates the single ivPhoto image under the root and keeps
 * it in a final field. With no variables, rebinding only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_pick_photo: the picked photo.
 */
public final class ItemPickPhotoBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView ivPhoto;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the mapped array; slot 0 is the root.
        sViewsWithIds.put(R.id.ivPhoto, 1);
    }

    public ItemPickPhotoBinding(View root) {
        // Two slots: the root and ivPhoto.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private ItemPickPhotoBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.ivPhoto = (ImageView) bindings[1];
        // Replaced right away by invalidateAll, so a new binding reports pending bindings until
        // executeBindings runs.
        mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to bind here. Clearing the flag is the whole step, and afterwards
        // hasPendingBindings returns false.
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
