/*
 * Data binding for item_recommended_themes that resolves a card, a ratio image, a VIP badge and a
 * bottom spacer by id under a LinearLayout root. Construction maps the views, checks the root type
 * through a cast, and schedules a rebind. That rebind only clears the dirty flag, because no
 * variables are declared.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Binding for item_recommended_themes. Same slots as item_home_themes: cardView, ivTheme, ivVip
 * and bottomSpace under a LinearLayout root.
 */
public final class ItemRecommendedThemesBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;
    public final CardView cardView;
    public final RatioImageView ivTheme;
    public final AppCompatImageView ivVip;
    public final View bottomSpace;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // These indices set which slot of the mapped array each view lands in, and the private
        // constructor reads the same indices.
        sViewsWithIds.put(R.id.cardView, 1);
        sViewsWithIds.put(R.id.ivTheme, 2);
        sViewsWithIds.put(R.id.ivVip, 3);
        sViewsWithIds.put(R.id.bottomSpace, 4);
    }

    public ItemRecommendedThemesBinding(View root) {
        // Five slots: the root at 0, then cardView, ivTheme, ivVip and bottomSpace at 1 to 4.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }

    private ItemRecommendedThemesBinding(View root, Object[] bindings) {
        super(null, root, 0);
        this.cardView = (CardView) bindings[1];
        this.ivTheme = (RatioImageView) bindings[2];
        this.ivVip = (AppCompatImageView) bindings[3];
        this.bottomSpace = (View) bindings[4];
        mDirtyFlags = -1L;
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
