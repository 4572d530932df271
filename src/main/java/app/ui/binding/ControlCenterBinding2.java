package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.work.impl.model.u;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

public final class ControlCenterBinding2 extends ControlCardBinding {
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1, so the binding reports dirty before its constructor calls invalidateAll().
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
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indexes start at 2. Index 1 has no viewIds entry but is cast to CardView as cardView,
        // and index 0 to LinearLayout.
        sparseIntArray.put(R.id.includeDel, 2);
        viewIds.put(R.id.ivControlCenter, 3);
        viewIds.put(R.id.bottomSpace, 4);
    }

    public ControlCenterBinding2(View root) {
        // Requests 5 slots, indexes 0 to 4, with bottomSpace at the top index.
        this(root, mapBindings(null, root, 5, null, viewIds));
    }

    private ControlCenterBinding2(View root, Object[] bindings) {
        // bindings[4] (bottomSpace) becomes bottomSpace, bindings[1] becomes cardView and
        // bindings[3] becomes ivControl.
        super(null, root, (View) bindings[4], (CardView) bindings[1], (RatioImageView) bindings[3]);
        // The included delete layout is optional
        if (bindings[2] != null) {
            u.g((View) bindings[2]);
        }
        this.cardView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // invalidateAll() comes last, after setRootTag(root), so a new instance starts dirty.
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
