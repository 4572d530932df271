/*
 * Binds an unlock layout with a RelativeLayout root. Five ids fill slots 1 to 5, and the private
 * constructor hands them to UnlockBaseBinding in its own order. The dirty flag goes from -1 to 1
 * during construction and to 0 on executeBindings().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class UnlockBinding extends UnlockBaseBinding
{

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        // Slots: viewBottom 1, vipUnlock 2, gemsUnlock 3, tvGemsUnlock 4, ivGems 5; slot 0 is the
        // root, so the count is 6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.viewBottom, 1);
        viewIds.put(R.id.vipUnlock, 2);
        viewIds.put(R.id.gemsUnlock, 3);
        viewIds.put(R.id.tvGemsUnlock, 4);
        viewIds.put(R.id.ivGems, 5);
    }

    public UnlockBinding(DataBindingComponent bindingComponent, View root, RelativeLayout leftLayout, RelativeLayout rightLayout, 
            TextView titleView, View divider, RelativeLayout bottomLayout)
    {
        super(bindingComponent, root, leftLayout, rightLayout, titleView, divider, bottomLayout);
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
     * Only the flag write is synchronized; requestRebind() is called after the lock is released.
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

    public UnlockBinding(View root) {
        this(root, mapBindings(null, root, 6, null, viewIds));
    }

    private UnlockBinding(View root, Object[] bindings) {
        // Pairing by slot: gemsUnlock is leftLayout, ivGems rightLayout, tvGemsUnlock titleView,
        // viewBottom divider and vipUnlock bottomLayout. Each cast must match the real view type,
        // or construction throws ClassCastException.
        this(null, root, (RelativeLayout) bindings[3], (RelativeLayout) bindings[5], (TextView) bindings[4], (View) bindings[1], (RelativeLayout) bindings[2]);
        dirtyFlags = -1L;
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
        // Always false, since the base was given no observable fields.
        return false;
    }
}
