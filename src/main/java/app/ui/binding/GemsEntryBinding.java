/*
 * Binds a gems entry row, handing a background, a red-dot view, an inner LinearLayout and the root
 * RelativeLayout to LinearBaseBinding. The one-argument constructor maps five ids into slots 1 to
 * 5 and passes slots 1, 5, 2 and 0 up. It then clears the root tag, attaches itself to the root
 * and marks itself dirty. executeBindings only clears the flags because the layout has no
 * variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.ImageView;
import android.widget.TextView;

public final class GemsEntryBinding extends LinearBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.bgGems, 1);
        sViewsWithIds.put(R.id.llGemsEntry, 2);
        sViewsWithIds.put(R.id.ivGems, 3);
        sViewsWithIds.put(R.id.tvGems, 4);
        sViewsWithIds.put(R.id.gemsRedDot, 5);
    }

    public GemsEntryBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, View bgGems
            , View gemsRedDot
            , LinearLayout llGemsEntry
            , RelativeLayout tvGems
    ) {
        super(bindingComponent, root, bgGems
            , gemsRedDot
            , llGemsEntry
            , tvGems);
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

    public GemsEntryBinding(View root) {
        // Six slots: the root at 0 and the five ids above at 1 to 5.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }

    private GemsEntryBinding(View root, Object[] bindings) {
        // Slots go up in the order 1, 5, 2, 0, matching the parameters bgGems, gemsRedDot,
        // llGemsEntry and tvGems; the last of these receives the root RelativeLayout.
        this(null, root, (View) bindings[1], (View) bindings[5], (LinearLayout) bindings[2], (RelativeLayout) bindings[0]);
        mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and schedules a rebind after the lock is released.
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
