/*
 * Binds a card item with a theme image, a bottom spacer and an included delete view, feeding
 * CardImageBaseBinding from the views that mapBindings finds. Construction maps ids to slots and
 * passes the spacer, card and image up. It then handles the included view if one was found, clears
 * view tags, attaches the binding to the root and marks it dirty. Rebinding only resets
 * mDirtyFlags because the layout has no variables.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

public final class DeleteCardBinding extends CardImageBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.includeDel, 2);
        sViewsWithIds.put(R.id.ivTheme, 3);
        sViewsWithIds.put(R.id.bottomSpace, 4);
    }

    public DeleteCardBinding(@NonNull View root) {
        // Five slots: the root, the card at 1, and the three ids registered above at 2 to 4.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private DeleteCardBinding(View root, Object[] bindings) {
        super(null, root, (View) bindings[4]
                , (CardView) bindings[1]
                , (RatioImageView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        View includeDel = (View) bindings[2];
        // The included view may be absent from the inflated layout, so the call runs only when
        // slot 2 was filled.
        if (includeDel != null) {
            androidx.work.impl.model.u.g(includeDel);
        }
        // Slot 1 has no id entry in the map, and its tag is cleared here in the same way as the
        // root's.
        this.cardView.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
