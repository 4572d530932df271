/*
 * Binds the common title bar through data binding with no variables. The constructor maps the root
 * and three id'd views into a four-slot array, hands three of them to ToolbarBinding, then marks
 * the binding dirty. executeBindings only clears the flag, so a rebind never sets any view state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Binding for layout_common_title: same slots as layout_common_title_more.
 */
public final class CommonTitleBinding extends ToolbarBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Each value is the slot index that mapBindings fills with the view of that id. Slot 0 is
        // left for the root, so a new id needs the next free index and a matching rise in the
        // count of 4 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flBack, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.ivCustom, 3);
    }

    public CommonTitleBinding(View root) {
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }

    private CommonTitleBinding(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2]);
        // -1 sets every bit dirty. invalidateAll then narrows it to the single bit 1. Both values
        // read as pending to hasPendingBindings until executeBindings zeroes the flag.
        mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        // setRootTag ties the root view to this binding object, so the binding can later be looked
        // up again from the view.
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
