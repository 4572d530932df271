/*
 * Binds a sticker card, passing a RatioCardView and a sticker image inside a ConstraintLayout root
 * to RatioCardBaseBinding. The one-argument constructor maps cv to slot 1 and ivSticker to slot 2
 * and chains to the public constructor. It then sets all dirty bits, clears the root tag, attaches
 * itself to the root and calls invalidateAll. executeBindings only clears mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioCardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class StickerCardBinding extends RatioCardBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.cv, 1);
        sViewsWithIds.put(R.id.ivSticker, 2);
    }

    /**
     * mDirtyFlags is not set here, so it stays 0 and hasPendingBindings() returns false until invalidateAll() runs.
     */
    public StickerCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, RatioCardView cv
            , AppCompatImageView ivSticker
    ) {
        super(bindingComponent, root, cv
            , ivSticker);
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

    public StickerCardBinding(View root) {
        // Three slots: the root at 0 plus the two ids above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private StickerCardBinding(View root, Object[] bindings) {
        this(null, root, (RatioCardView) bindings[1], (AppCompatImageView) bindings[2]);
        // Runs after the chained constructor returns, overriding the zero it left.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves exactly bit 0x1 set and schedules a rebind; the next executeBindings returns the
        // flags to 0.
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
