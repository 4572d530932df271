/*
 * Binds a color swatch item: a FrameLayout root holding the color view and a selection mark.
 * Construction maps two ids into three slots and hands them to ImageFrameBinding. The binding then
 * stays dirty until executeBindings() clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class ColorItemBinding extends ImageFrameBinding
{
    /**
     * color goes to slot 1 and ivSelect to slot 2; the root takes slot 0, so mapBindings gets a
     * count of 3.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.color, 1);
        viewIds.put(R.id.ivSelect, 2);
    }

    public ColorItemBinding(DataBindingComponent bindingComponent, View root, View color, ImageView ivSelect, FrameLayout flRoot)
    {
        super(bindingComponent, root, color, ivSelect, flRoot);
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
     * The lock covers only the write; requestRebind() runs after it is released.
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

    public ColorItemBinding(View root) {
        this(root, mapBindings(null, root, 3, null, viewIds));
    }

    private ColorItemBinding(View root, Object[] bindings) {
        // The root-slot FrameLayout (0) is passed as flRoot; color (1) and ivSelect (2) fill the
        // other two parameters.
        this(null, root, (View) bindings[1], (ImageView) bindings[2], (FrameLayout) bindings[0]);
        // Starts at -1; invalidateAll() a few lines down overwrites it with 1.
        dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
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
