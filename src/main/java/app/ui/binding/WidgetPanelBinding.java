package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Maps six ids to slots 1 to 6. The constructor stores bottomSpace as the base divider, ivWidget1
 * as leftImage and ivWidget2 as rightImage.
 */
public final class WidgetPanelBinding extends DualWidgetBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and h() is false until j() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.llWidget, 1);
        sViewsWithIds.put(R.id.cvWidget1, 2);
        sViewsWithIds.put(R.id.ivWidget1, 3);
        sViewsWithIds.put(R.id.cvWidget2, 4);
        sViewsWithIds.put(R.id.ivWidget2, 5);
        sViewsWithIds.put(R.id.bottomSpace, 6);
    }


    /**
     * Writes 1 under the instance lock, then calls m() outside it.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    /**
     * Reads under the same lock as j() and c(), so it sees their latest write.
     */
    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public WidgetPanelBinding(
            f_2 bindingComponent,
            View root,
            View bottomSpace,
            RatioImageView ivWidget1,
            RatioImageView ivWidget2
    ) {
        super(bindingComponent, root, bottomSpace, ivWidget1, ivWidget2);
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
