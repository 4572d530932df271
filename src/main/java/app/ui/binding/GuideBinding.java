package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.cardview.widget.CardView;

/**
 * Maps only iv_guide, to slot 1. The ImageView itself arrives through the constructor.
 */
public final class GuideBinding extends GuideBaseBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv_guide, 1);
    }


    /**
     * Writes 1 under the instance lock, then calls requestRebind() after releasing it.
     */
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

    public GuideBinding(DataBindingComponent _bindingComponent, View _root, ImageView ivGuide) {
        super(_bindingComponent, _root, ivGuide);
    }

    /**
     * Clears to 0 under the same lock that hasPendingBindings() reads with.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public GuideBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private GuideBinding(View root, Object[] bindings) {
        this(null, root, (ImageView) bindings[1]);
        mDirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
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
