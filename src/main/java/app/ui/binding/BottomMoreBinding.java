/*
 * Binds a bottom "more" layout rooted in a LinearLayout, with no variables. Three ids are mapped
 * into four slots, and the bottom space and the more frame go to SpaceBaseBinding. The dirty flag
 * goes from -1 to 1 at construction and to 0 when executeBindings() runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class BottomMoreBinding extends SpaceBaseBinding
{

    /**
     * Id-to-slot table: flMore 1, tvMore 2, bottomSpace 3; slot 0 is the root.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.flMore, 1);
        viewIds.put(R.id.tvMore, 2);
        viewIds.put(R.id.bottomSpace, 3);
    }

    public BottomMoreBinding(View root)
    {
        this(root, mapBindings(null, root, 4, null, viewIds));
    }

    private BottomMoreBinding(View root, Object bindings[])
    {
        // With a View first and a FrameLayout second, this picks the SpaceBaseBinding constructor
        // that stores bottomSpace as contentView and flMore as moreContainer.
        super(null, root, (View)bindings[3], (FrameLayout)bindings[1]);
        // Checks that the mapped "more" label is a TextView.
        TextView moreText = (TextView)bindings[2];
        // Overwritten with 1 by invalidateAll() before the constructor returns.
        dirtyFlags = -1L;
        ((LinearLayout)bindings[0]).setTag(null);
        // Stores this binding in the root view's tags so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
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

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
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
