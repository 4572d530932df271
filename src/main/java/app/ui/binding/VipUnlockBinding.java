/*
 * Binds a VIP unlock layout whose root is a LinearLayout. Four ids map to slots 1 to 4, and the
 * private constructor passes three of them plus the root slot to VipUnlockBaseBinding. The binding
 * is dirty until the first executeBindings().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.ImageView;

public final class VipUnlockBinding extends VipUnlockBaseBinding
{
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        // Slots: vipUnlock 1, gemsUnlock 2, tvGemsUnlock 3, ivGems 4; the root is slot 0, so 5
        // slots in all.
        viewIds.put(R.id.vipUnlock, 1);
        viewIds.put(R.id.gemsUnlock, 2);
        viewIds.put(R.id.tvGemsUnlock, 3);
        viewIds.put(R.id.ivGems, 4);
    }

    public VipUnlockBinding(DataBindingComponent bindingComponent, View root, LinearLayout leftLayout, 
            LinearLayout rightLayout, TextView labelView, FrameLayout container)
    {
        super(bindingComponent, root, leftLayout, rightLayout, labelView, container);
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
     * requestRebind() is called outside the synchronized block, after the flag is set to 1.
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

    public VipUnlockBinding(View root) {
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private VipUnlockBinding(View root, Object[] bindings) {
        // The root-slot LinearLayout becomes rightLayout, gemsUnlock leftLayout, tvGemsUnlock
        // labelView and vipUnlock container, while ivGems is mapped but not kept.
        this(null, root, (LinearLayout) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[3], (FrameLayout) bindings[1]);
        // The -1 is overwritten with 1 by invalidateAll() before the constructor returns.
        dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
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
