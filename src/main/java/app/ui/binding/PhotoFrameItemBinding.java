/*
 * Wraps an inflated photo-frame item so callers reach its card root, photo and selection overlay
 * through fields instead of id lookups. The static table maps the two child ids to slots 1 and 2
 * of the array that mapBindings fills, and slot 0 holds the root; the public constructor passes
 * that array to the private one, which casts each slot. A single dirty-flag word tracks pending
 * work under the instance lock: invalidateAll sets it and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is non-zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_photo_frame: the CardView root, the frame photo and the selection overlay.
 */
public final class PhotoFrameItemBinding extends ViewDataBinding {
    /**
     * Id-to-slot table read by mapBindings; these slot numbers must match the indexes the private
     * constructor casts, or a view lands in the wrong field and its cast fails.
     */
    public static final SparseIntArray sViewsWithIds;
    public final CardView cardView;
    public final ImageView photo;
    public final View selectFrame;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.selectFrame, 2);
    }

    public PhotoFrameItemBinding(View root) {
        // An array size of 3 covers root slot 0 plus the two mapped slots 1 and 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private PhotoFrameItemBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.cardView = (CardView) bindings[0];
        this.photo = (ImageView) bindings[1];
        this.selectFrame = (View) bindings[2];
        // Starts non-zero so the binding counts as pending until the first executeBindings.
        mDirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The layout binds no values, so executing only clears the pending state.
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
        // Runs after the lock is released, once the flag already reads as pending.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }
}
