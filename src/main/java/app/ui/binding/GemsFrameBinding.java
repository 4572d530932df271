package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Dirty state combines this binding's own flag with that of the included gemsEntry binding.
 */
public final class GemsFrameBinding extends GemsUnlockFrameBinding {

    public static final IncludedLayouts sCompat;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        // Clears its own flag under the lock, then calls executeBindingsOn(gemsEntry) outside it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(gemsEntry);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks its own flag first. gemsEntry.hasPendingBindings() is called outside the lock, so a dirty child
        // makes this binding dirty too.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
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
        // Only entry 0 of the b, c and d tables is filled: the include name, index 1, and the
        // layout.
        IncludedLayouts includedLayouts = new IncludedLayouts(4);
        sCompat = includedLayouts;
        String[] strArr = new String[1];
        strArr[0] = "include_gems_entry";
        // The gems entry layout is included at binding index 1
        includedLayouts.layouts[0] = strArr;
        includedLayouts.indexes[0] = new int[]{1};
        includedLayouts.layoutIds[0] = new int[]{R.layout.include_gems_entry};
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indexes start at 2 because index 1 is taken by the included gems entry.
        sparseIntArray.put(R.id.flBack, 2);
        viewIds.put(R.id.tvTitle, 3);
        viewIds.put(R.id.ivLeft, 4);
        viewIds.put(R.id.ivRight, 5);
    }

    public GemsFrameBinding(DataBindingComponent bindingComponent, View root, FrameLayout fl, LinearBaseBinding v, RelativeLayout rl, TextView tv) {
        super(bindingComponent, root, fl, v, rl, tv);
    }

    public GemsFrameBinding(View root) {
        // Like activity_gems_center, passes the includes table because slot 1 holds an included
        // binding.
        this(root, mapBindings(null, root, 6, sCompat, viewIds));
    }

    private GemsFrameBinding(View root, Object[] bindings) {
        this(null, root, (FrameLayout) bindings[2], (LinearBaseBinding) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[3]);
        ivLeft = (ImageView) bindings[4];
        ivRight = (ImageView) bindings[5];
        dirtyFlags = -1L;
        // Points the included binding back at this one; a null gemsEntry is skipped.
        setContainedBinding(this.gemsEntry);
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
