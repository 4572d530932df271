/*
 * Binds a header layout rooted at a RelativeLayout and passes its back FrameLayout, the root
 * itself and the title text view to ToolbarBinding. The View-only constructor maps the views with
 * mapBindings and delegates to the field constructor. It then marks itself fully dirty, clears the
 * root's tag, stores itself on the root and calls invalidateAll(). Binding work is only the dirty
 * flag: invalidateAll() sets it and executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.ImageView;

public final class CustomHeaderBinding extends ToolbarBinding {
    public static final SparseIntArray viewIds;
    /**
     * Zero means clean and any other value means dirty. It starts at zero, so hasPendingBindings() is false until
     * invalidateAll() runs.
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
        sparseIntArray.put(R.id.flBack, 1);
        viewIds.put(R.id.tvTitle, 2);
        viewIds.put(R.id.ivCustom, 3);
    }

    /**
     * The private constructor delegates here. This constructor builds no bindings array and sets
     * no tags itself.
     */
    public CustomHeaderBinding(DataBindingComponent bindingComponent, View root, FrameLayout flBack, RelativeLayout rlHeader, TextView tvTitle) {
        super(bindingComponent, root, flBack, rlHeader, tvTitle);
    }

    public CustomHeaderBinding(View root) {
        // There are four slots: the root in slot 0 and the three viewIds entries in slots 1 to 3.
        this(root, mapBindings(null, root, 4, null, viewIds));
    }

    private CustomHeaderBinding(View root, Object[] bindings) {
        // Slot 0, the root, doubles as rlHeader; slot 1 becomes flBack and slot 2 becomes tvTitle.
        this(null, root, (FrameLayout) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2]);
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
        return false;
    }
}
