/*
 * Binds a wallpaper preview layout whose root is a ConstraintLayout, and passes that root and the
 * adBg view to SpaceBaseBinding. The View-only constructor maps eight slots with mapBindings and
 * hands over slots 0 and 7. It then sets every dirty bit, clears the root's tag, stores itself on
 * the root and calls invalidateAll(). No variables are declared, so executeBindings() only zeroes
 * dirtyFlags and hasPendingBindings() tests it for nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import android.widget.ProgressBar;
import com.lorvotec.shortcut.common.widget.RatioFrameLayout;
import com.lorvotec.shortcut.common.widget.RatioImageView;

public final class WallpaperPreviewBinding extends SpaceBaseBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised. invalidateAll() sets 1 and executeBindings() resets to 0.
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
        // Seven IDs fill slots 1 to 7 in this order, leaving slot 0 for the root.
        sparseIntArray.put(R.id.ivBgBlur, 1);
        viewIds.put(R.id.bgPreview, 2);
        viewIds.put(R.id.ivPreview, 3);
        viewIds.put(R.id.ivPhone, 4);
        viewIds.put(R.id.tv, 5);
        viewIds.put(R.id.progressBar, 6);
        viewIds.put(R.id.adBg, 7);
    }

    public WallpaperPreviewBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout, View adBg) {
        super(bindingComponent, root, constraintLayout, adBg);
    }

    public WallpaperPreviewBinding(View root) {
        // Eight slots hold the root and the seven viewIds entries.
        this(root, mapBindings(null, root, 8, null, viewIds));
    }

    private WallpaperPreviewBinding(View root, Object[] bindings) {
        // Slot 7, the adBg view, is the last entry in viewIds.
        this(null, root, (ConstraintLayout) bindings[0], (View) bindings[7]);
        dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Lowers the flag from -1 to 1 and schedules the first binding pass.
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
