/*
 * Binds a sticker image inside a ConstraintLayout root, passing only the image to
 * ImageBaseBinding. The id map puts cv in slot 1 and ivSticker in slot 2. The private constructor
 * chains with the image from slot 2, then sets every dirty bit, clears the root tag, attaches
 * itself to the root and calls invalidateAll. executeBindings only resets the flags because
 * nothing is bound.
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

public final class StickerImageBinding extends ImageBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.cv, 1);
        sViewsWithIds.put(R.id.ivSticker, 2);
    }

    /**
     * mDirtyFlags starts at 0 because the constructor leaves it unset, so hasPendingBindings() is false until invalidateAll()
     * runs.
     */
    public StickerImageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, AppCompatImageView ivSticker
    ) {
        super(bindingComponent, root, ivSticker
        );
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

    public StickerImageBinding(View root) {
        // Three slots: the root at 0 and the two ids above.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private StickerImageBinding(View root, Object[] bindings) {
        this(null, root, (AppCompatImageView) bindings[2]);
        // Overrides the zero left by the chained constructor; invalidateAll below narrows it to
        // 0x1.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // Zero observed fields were passed up, so there is nothing to react to.
        return false;
    }
}
