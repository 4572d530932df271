/*
 * Binds the cool font list item through data binding with no variables. The constructor maps the
 * root and the font text view into a two-slot array, passes both to FontFrameBinding, then marks
 * the binding dirty. executeBindings only clears the flag, so a rebind changes no view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for item_cool_font: the FrameLayout root and the font name.
 */
public final class CoolFontItemBinding extends FontFrameBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is where mapBindings stores tvFont; slot 0 is kept for the root. This is why the
        // constructor asks for two slots.
        sViewsWithIds.put(R.id.tvFont, 1);
    }

    public CoolFontItemBinding(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }

    private CoolFontItemBinding(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[0], (TextView) bindings[1]);
        // -1 marks all bits dirty until invalidateAll sets the flag to 1. hasPendingBindings
        // reports true until executeBindings runs.
        mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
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
