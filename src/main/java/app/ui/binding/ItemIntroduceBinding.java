/*
 * Data binding for item_introduce that holds its two image views, ivFirst and ivSecond, found by
 * id during construction. The public constructor maps the views and schedules one rebind. That
 * rebind has nothing to bind, because the layout declares no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_introduce: two introduction images.
 */
public final class ItemIntroduceBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final ImageView ivFirst;
    public final ImageView ivSecond;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivFirst, 1);
        sViewsWithIds.put(R.id.ivSecond, 2);
    }

    public ItemIntroduceBinding(View root) {
        // Three slots: 0 for the root, 1 for ivFirst and 2 for ivSecond, matching the indices in
        // sViewsWithIds.
        this(root, mapBindings(null, root, 3, null, sViewsWithIds));
    }

    private ItemIntroduceBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.ivFirst = (ImageView) bindings[1];
        this.ivSecond = (ImageView) bindings[2];
        mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemIntroduceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates item_introduce with the default binding component, passing parent and
        // attachToParent through unchanged.
        return inflateInternal(inflater, R.layout.item_introduce, parent, attachToParent, DataBindingUtil.getDefaultComponent());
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
