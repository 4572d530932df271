/*
 * Binds an unlock item whose root is a LinearLayout. It looks up four views by ID and passes views
 * from the bindings array to UnlockItemBinding's vipUnlock, gemsUnlock, tvGemsUnlock and ivGems
 * fields. Construction runs mapBindings and the field constructor, then sets every dirty bit,
 * clears the root's tag, stores itself on the root and calls invalidateAll(). The layout has no
 * variables or observed fields, so a binding pass only resets dirtyFlags to zero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.ImageView;

public final class GemsUnlockBinding extends UnlockItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised, so hasPendingBindings() is false until invalidateAll() runs.
     */
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Slots 1 to 4 go to the views with these IDs, and slot 0 is left for the root.
        sparseIntArray.put(R.id.vipUnlock, 1);
        viewIds.put(R.id.gemsUnlock, 2);
        viewIds.put(R.id.tvGemsUnlock, 3);
        viewIds.put(R.id.ivGems, 4);
    }

    public GemsUnlockBinding(DataBindingComponent bindingComponent, View root, RelativeLayout vipUnlock, LinearLayout gemsUnlock, TextView tvGemsUnlock, RelativeLayout ivGems) {
        super(bindingComponent, root, vipUnlock, gemsUnlock, tvGemsUnlock, ivGems);
    }

    public GemsUnlockBinding(View root) {
        // Five slots cover the root and the four ID entries.
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private GemsUnlockBinding(View root, Object[] bindings) {
        this(null, root, (RelativeLayout) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[3], (RelativeLayout) bindings[1]);
        dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        // setRootTag stores this binding on the root after the root's plain tag, which mapBindings
        // read, has been cleared.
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
