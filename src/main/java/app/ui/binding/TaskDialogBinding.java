package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Dirty state combines this binding's own flag with that of the included gemsEntry binding.
 */
public final class TaskDialogBinding extends TaskListBinding {

    public static final IncludedLayouts sCompat;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The child is cleared after this binding's own flag, outside the lock.
        executeBindingsOn(gemsEntry);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Runs only when the binding's own flag is zero, and outside the lock.
        if (gemsEntry.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Uses 2 rather than 1. hasPendingBindings() only tests for nonzero.
            this.dirtyFlags = 2;
        }
        gemsEntry.invalidateAll();
        requestRebind();
    }

    static {
        // Built with 6 where GemsFrameBinding uses 4. It fills entry 1 rather than 0 and puts the
        // include at index 2.
        IncludedLayouts includedLayouts = new IncludedLayouts(6);
        sCompat = includedLayouts;
        String[] strArr = new String[1];
        strArr[0] = "include_gems_entry";
        // The gems entry layout is included at binding index 2 of the second view group
        includedLayouts.layouts[1] = strArr;
        includedLayouts.indexes[1] = new int[]{2};
        includedLayouts.layoutIds[1] = new int[]{R.layout.include_gems_entry};
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indexes start at 3. Index 2 is the included gems entry and indexes 0 and 1 have no
        // viewIds entry.
        sparseIntArray.put(R.id.rvTask, 3);
        viewIds.put(R.id.flAd, 4);
        viewIds.put(R.id.ivClose, 5);
    }


    public TaskDialogBinding(DataBindingComponent bindingComponent, View root, FrameLayout flAd, LinearBaseBinding gemsEntry, ImageView ivClose, RelativeLayout rlAdBg, RelativeLayout rlPhone, RecyclerView rvTask) {
        super(bindingComponent, root, flAd, gemsEntry, ivClose, rlAdBg, rlPhone, rvTask);
    }

    public TaskDialogBinding(View root) {
        // Passes the includes table, so slot 2 holds the included gems entry binding rather than a
        // view. Only this layout and layout_detail_title do this.
        this(root, mapBindings(null, root, 6, sCompat, viewIds));
    }

    private TaskDialogBinding(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[4], (LinearBaseBinding) bindings[2], (ImageView) bindings[5], (RelativeLayout) bindings[1], (RelativeLayout) bindings[0], (RecyclerView) bindings[3]);
        // -1L has all 64 bits set, so every flag of the new binding starts dirty.
        dirtyFlags = -1L;
        // Points the included binding back at this one; a null gemsEntry is skipped.
        setContainedBinding(this.gemsEntry);
        // Both the header's tag and the root's tag are cleared.
        ((RelativeLayout) bindings[1]).setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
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
