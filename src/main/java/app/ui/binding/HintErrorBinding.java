/*
 * Binds an error hint with an image, a title and a try-again button wrapped in a ShadowLayout,
 * passing these to ShadowBaseBinding. Its constructor maps the three ids to slots 1 to 3 and
 * reorders them for the base class. It then clears the root tag, attaches itself to the root and
 * requests a rebind. executeBindings only resets the flags, since nothing is bound.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;

public final class HintErrorBinding extends ShadowBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.hintIV, 1);
        sViewsWithIds.put(R.id.hintTitleTV, 2);
        sViewsWithIds.put(R.id.btnTryAgain, 3);
    }

    public HintErrorBinding(@NonNull View root) {
        // Four slots: the root ConstraintLayout at 0 plus the three ids.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private HintErrorBinding(View root, Object[] bindings) {
        // The button from slot 3 goes first, then the image from slot 1 and the title from slot 2.
        super(null, root, (ShadowLayout) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
