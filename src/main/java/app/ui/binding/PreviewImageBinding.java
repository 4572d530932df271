package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * The root is a CardView, even though the local variable below is named constraintLayout.
 */
public final class PreviewImageBinding extends PreviewBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so hasPendingBindings() is true before the constructor's invalidateAll() call.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivPreview, 1);
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public PreviewImageBinding(View root) {
        // Uses 2 slots: the root at 0 and ivPreview at 1.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    // The views are mapped from the layout once and handed over here.
    private PreviewImageBinding(View root, Object[] bindings) {
        // A slot-1 view that is not a RatioImageView throws ClassCastException here.
        super(null, root, ((RatioImageView) bindings[1]));
        CardView constraintLayout = ((CardView) bindings[0]);
        constraintLayout.setTag(null);
        setRootTag(root);
        // Called last, after the tag is cleared and setRootTag(root) has run.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
