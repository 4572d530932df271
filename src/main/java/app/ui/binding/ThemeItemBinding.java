/*
 * Binds a theme grid item, passing a card, a ratio image, a VIP badge and a bottom spacer inside a
 * LinearLayout root to CardItemBaseBinding. The id map puts the four views in slots 1 to 4. The
 * private constructor passes them spacer first, then card, image and badge, clears the root tag,
 * attaches itself to the root and marks a rebind pending. executeBindings only resets mDirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

public final class ThemeItemBinding extends CardItemBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.ivTheme, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
        sViewsWithIds.put(R.id.bottomSpace, 4);
    }

    public ThemeItemBinding(@NonNull View root) {
        // Five slots: the root at 0 and the four ids.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    // Views mapped by position; entry 0 is the root layout
    private ThemeItemBinding(View root, Object[] bindings) {
        // The spacer from slot 4 comes first, then the card from 1, the image from 2 and the badge
        // from 3.
        super(null, root, (View) bindings[4]
                , (CardView) bindings[1]
                , (RatioImageView) bindings[2]
                , (AppCompatImageView) bindings[3]
        );
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x1 and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
