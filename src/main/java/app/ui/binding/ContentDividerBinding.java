/*
 * Binds a layout whose root is a LinearLayout holding a tvContent text view and a divider view,
 * and hands both views to DividerTextBinding's fields. The public constructor finds the views
 * through mapBindings and the viewIds table. The private constructor then casts them into place,
 * clears the root's tag and stores this binding on the root. The layout has no variables or
 * observed fields, so binding work is only the dirty flag: invalidateAll() raises it and schedules
 * a pass, and executeBindings() lowers it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class ContentDividerBinding extends DividerTextBinding {
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1, so hasPendingBindings() reports dirty even before the constructor calls invalidateAll().
     */
    public long dirtyFlags = -1L;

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
        // Slot 0 is the root, and viewIds gives slot numbers to views found by ID: tvContent goes
        // to slot 1 and divider to slot 2.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.tvContent, 1);
        viewIds.put(R.id.divider, 2);
    }

    public ContentDividerBinding(View root) {
        // The count 3 sizes the bindings array to hold slots 0 through 2.
        this(root, mapBindings(null, root, 3, null, viewIds));
    }

    private ContentDividerBinding(View root, Object[] bindings) {
        super(null, root, (View) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll() runs last, after setRootTag(root), so a new instance starts marked dirty.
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
