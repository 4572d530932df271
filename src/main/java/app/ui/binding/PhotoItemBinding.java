/*
 * Binds a photo item whose root is a CardView holding one image. Only ivPhoto needs an id entry,
 * so two slots are mapped, and the root card and the photo go to PhotoBaseBinding. The usual
 * dirty-flag cycle follows: 1 after construction, 0 after executeBindings().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class PhotoItemBinding extends PhotoBaseBinding
{

    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static 
    {
        viewIds = new SparseIntArray();
        // Slot 1; slot 0 is the root CardView.
        viewIds.put(R.id.ivPhoto, 1);
    }

    public PhotoItemBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, CardView cardView)
    {
        super(bindingComponent, root, imageView, cardView);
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

    public PhotoItemBinding(View root) {
        this(root, mapBindings(null, root, 2, null, viewIds));
    }

    private PhotoItemBinding(View root, Object[] bindings) {
        // The root-slot CardView becomes cardView, and ivPhoto from slot 1 becomes imageView.
        this(null, root, (ImageView) bindings[1], (CardView) bindings[0]);
        dirtyFlags = -1L;
        ((CardView) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves the binding with a pending rebind right after construction.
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
