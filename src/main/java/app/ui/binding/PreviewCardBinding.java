package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * The root is a CardView, and the slot-0 cast depends on that.
 */
public final class PreviewCardBinding extends PreviewTextBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so hasPendingBindings() is true before the constructor's invalidateAll() call.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivPreview, 1);
        sViewsWithIds.put(R.id.tvName, 2);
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

    public PreviewCardBinding(View root) {
        // Uses 3 slots: the root at 0, ivPreview at 1 and tvName at 2.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    // The views are mapped from the layout once and handed over here.
    private PreviewCardBinding(View root, Object[] bindings) {
        // Slot 1 becomes icon and slot 2 becomes label. A mismatched view type throws
        // ClassCastException.
        super(null, root, ((RatioImageView) bindings[1]),
                ((TextView) bindings[2]));
        CardView cardView = ((CardView) bindings[0]);
        cardView.setTag(null);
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
