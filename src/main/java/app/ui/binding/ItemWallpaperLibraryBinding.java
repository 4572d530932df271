/*
 * Data binding for item_wallpaper_library that gathers a card, a delete include, the wallpaper
 * image and a spacer into one mapped array. The card fills slot 1 through its layout tag rather
 * than through the id map. The include at slot 2 is passed to u.g and kept in no field. Both
 * tagged views have their tags cleared before the rebind is scheduled.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Binding for item_wallpaper_library. Same slots as item_library_themes: the card (tag binding_1),
 * the included delete button, the wallpaper image and bottomSpace.
 */
public final class ItemWallpaperLibraryBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final CardView cardView;
    public final RatioImageView ivWallpaper;
    public final View bottomSpace;
    public long mDirtyFlags;

    static {
        // Slot 1 is absent from this map; mapBindings fills it from the card's tag instead. Index
        // 3 for ivWallpaper matches the constructor's read.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeDel, 2);
        sViewsWithIds.put(R.id.ivWallpaper, 3);
        sViewsWithIds.put(R.id.bottomSpace, 4);
    }

    public ItemWallpaperLibraryBinding(View root) {
        // Five slots: 0 root, 1 cardView, 2 includeDel, 3 ivWallpaper, 4 bottomSpace.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ItemWallpaperLibraryBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.cardView = (CardView) bindings[1];
        this.ivWallpaper = (RatioImageView) bindings[3];
        this.bottomSpace = (View) bindings[4];
        // Replaced by invalidateAll at the end of the constructor.
        mDirtyFlags = -1L;
        // The includeDel slot may be null, so the call is made only when a view is present.
        if (bindings[2] != null) {
            androidx.work.impl.model.u.g((View) bindings[2]);
        }
        ((CardView) bindings[1]).setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
