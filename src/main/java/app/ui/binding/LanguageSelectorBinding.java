/*
 * Binds a language list row whose root is a RelativeLayout, and passes the row views to
 * LanguageItemBinding once mapBindings has located them by ID. The private constructor then sets
 * every dirty bit, clears the root's tag, stores the binding on the root and calls
 * invalidateAll(), which flags a pass and schedules it. The layout has no variables, so
 * executeBindings() only resets dirtyFlags and hasPendingBindings() reports whether it is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class LanguageSelectorBinding extends LanguageItemBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero-initialised, so a new instance reports clean until invalidateAll() sets it.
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
        // The four IDs fill slots 1 to 4, and slot 0 is kept for the root.
        sparseIntArray.put(R.id.view_item_bg, 1);
        viewIds.put(R.id.iv_item_language, 2);
        viewIds.put(R.id.tv_item_language, 3);
        viewIds.put(R.id.iv_item_language_selector, 4);
    }

    public LanguageSelectorBinding(DataBindingComponent bindingComponent, View root, ImageView ivLanguage, RelativeLayout rlLanguage, TextView tvLanguage, View ivSelector) {
        super(bindingComponent, root, ivLanguage, rlLanguage, tvLanguage, ivSelector);
    }

    public LanguageSelectorBinding(View root) {
        // A count of 5 covers slots 0 through 4.
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private LanguageSelectorBinding(View root, Object[] bindings) {
        // Slot 2 becomes ivLanguage, the root in slot 0 becomes rlLanguage, slot 3 becomes
        // tvLanguage and slot 4 becomes ivSelector.
        this(null, root, (ImageView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[3], (View) bindings[4]);
        dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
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
