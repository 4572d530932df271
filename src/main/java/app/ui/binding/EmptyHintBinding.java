/*
 * Binds an empty-state hint layout rooted in a ConstraintLayout. The public constructor maps
 * hintIV and hintTitleTV into slots 1 and 2. The private one passes them as the image and title to
 * EmptyHintBaseBinding, and the dirty flag stays at 1 until executeBindings() resets it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class EmptyHintBinding extends EmptyHintBaseBinding
{

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.hintIV, 1);
        viewIds.put(R.id.hintTitleTV, 2);
    }

    public EmptyHintBinding(View root)
    {
        // A count of 3 covers the root at slot 0 plus the two mapped ids.
        this(root, mapBindings(null, root, 3, null, viewIds));
    }

    private EmptyHintBinding(View root, Object bindings[])
    {
        super(null, root, (ImageView)bindings[1], (TextView)bindings[2]);
        // Replaced by 1 when invalidateAll() runs at the end of this constructor.
        dirtyFlags = -1L;
        ((ConstraintLayout)bindings[0]).setTag(null);
        // Stores this binding on the root so the view can lead back to it.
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
            // True from construction until the first executeBindings().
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
