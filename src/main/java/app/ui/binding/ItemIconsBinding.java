/*
 * Data binding for item_icons that pulls three child views out of the inflated row by id and keeps
 * them in final fields. The binding has no variables, so the rebind cycle only sets and clears one
 * dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Binding for item_icons: the preview image, the name and the VIP badge, named like the
 * ids of item_icons_1 and item_home_themes.
 */
public final class ItemIconsBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final RatioImageView ivPreview;
    public final TextView tvName;
    public final AppCompatImageView ivVip;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps each id to its slot in the array that mapBindings returns. Slot 0 is kept for the
        // root.
        sViewsWithIds.put(R.id.ivPreview, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
    }

    public ItemIconsBinding(View root) {
        // Size 4 covers the root plus the three mapped ids: 0 root, 1 ivPreview, 2 tvName, 3
        // ivVip.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private ItemIconsBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.ivPreview = (RatioImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.ivVip = (AppCompatImageView) bindings[3];
        mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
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
