/*
 * Binds a sticker list item with a LinearLayout root. Four ids map to slots 1 to 4, and three of
 * them become the base class's image, ratio image and title. The binding starts dirty until
 * executeBindings() clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;
import android.widget.LinearLayout;

public final class StickerItemBinding extends StickerBaseBinding
{
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    static {
        viewIds = new SparseIntArray();
        // Slots: ivSticker 1, ivStickerL 2, tvName 3, ivDel 4; the root takes slot 0, hence the
        // count of 5.
        viewIds.put(R.id.ivSticker, 1);
        viewIds.put(R.id.ivStickerL, 2);
        viewIds.put(R.id.tvName, 3);
        viewIds.put(R.id.ivDel, 4);
    }

    public StickerItemBinding(DataBindingComponent bindingComponent, View root, ImageView imageView, RatioImageView ratioImage, 
            TextView titleView)
    {
        super(bindingComponent, root, imageView, ratioImage, titleView);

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
     * Sets the flag to 1 under the lock; requestRebind() runs after the lock is released.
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

    public StickerItemBinding(View root) {
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private StickerItemBinding(View root, Object[] bindings) {
        // ivSticker becomes imageView, ivStickerL ratioImage and tvName titleView; ivDel in slot 4
        // is mapped but not kept in a field.
        this(null, root, (ImageView) bindings[1], (RatioImageView) bindings[2], (TextView) bindings[3]);
        // Set to -1 here and replaced by 1 when invalidateAll() runs below.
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
        // No observable fields are registered, so no field change ever requests a rebind.
        return false;
    }
}
