/*
 * Binds an unlock dialog with a RelativeLayout root. Ten ids fill slots 1 to 10 of an 11-slot
 * array, and nine views go to ProgressLayoutBinding. The binding stays dirty from construction
 * until executeBindings() sets the flag to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.ImageView;

public final class UnlockDialogBinding extends ProgressLayoutBinding
{

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static 
    {
        // Slot 0 is the root; the ten entries below run from 1 to 10, matching the count of 11.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.viewBottom, 1);
        viewIds.put(R.id.tvSave, 2);
        viewIds.put(R.id.loading, 3);
        viewIds.put(R.id.llUnlock, 4);
        viewIds.put(R.id.adUnlock, 5);
        viewIds.put(R.id.tvFreeAd, 6);
        viewIds.put(R.id.adLoading, 7);
        viewIds.put(R.id.gemsUnlock, 8);
        viewIds.put(R.id.tvGemsUnlock, 9);
        viewIds.put(R.id.ivGems, 10);
    }

    public UnlockDialogBinding(DataBindingComponent bindingComponent, View root, ProgressBar loading, RelativeLayout rlLoading, RelativeLayout rlUnlock, LinearLayout llUnlock, ProgressBar adLoading, 
            TextView tvGemsUnlock, TextView tvFreeAd, TextView tvSave, View viewBottom)
    {
        super(bindingComponent, root, loading, rlLoading, rlUnlock, llUnlock, adLoading, tvGemsUnlock, tvFreeAd, tvSave, viewBottom);
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Only the flag write is locked; requestRebind() is called after the lock is released.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public UnlockDialogBinding(View root) {
        this(root, mapBindings(null, root, 11, null, viewIds));
    }

    private UnlockDialogBinding(View root, Object[] bindings) {
        // Each parameter gets the view in the slot shown: loading receives adLoading (7),
        // adLoading receives loading (3), rlLoading gets adUnlock (5), rlUnlock gets gemsUnlock
        // (8), tvGemsUnlock gets tvFreeAd (6) and tvFreeAd gets tvGemsUnlock (9). llUnlock, tvSave
        // and viewBottom match their ids, and ivGems in slot 10 is not passed.
        this(null, root, (ProgressBar) bindings[7], (RelativeLayout) bindings[5], (RelativeLayout) bindings[8], (LinearLayout) bindings[4], (ProgressBar) bindings[3], (TextView) bindings[6], (TextView) bindings[9], (TextView) bindings[2], (View) bindings[1]);
        dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The flag goes from -1 to 1 here, and a rebind is requested.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // False for every change; no observable fields were given to the base.
        return false;
    }
}
