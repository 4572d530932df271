package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Maps six ids to slots 1 to 6. The views arrive through the constructor and all nine arguments
 * are passed on in the same order.
 */
public final class FontItemBinding3 extends FontItemBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and h() is false until j() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvFont, 1);
        sViewsWithIds.put(R.id.btnInstall, 2);
        sViewsWithIds.put(R.id.ivSelect, 3);
        sViewsWithIds.put(R.id.btnUnlock, 4);
        sViewsWithIds.put(R.id.tvUnlock, 5);
        sViewsWithIds.put(R.id.lvLoading, 6);
    }


    /**
     * Writes 1 under the instance lock, then calls m() after releasing it.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    /**
     * Any nonzero flag counts as dirty. The read takes the same lock as the writes.
     */
    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public FontItemBinding3(
            f_2 _bindingComponent,
            View _root,
            ConstraintLayout root,
            AppCompatTextView tvFont,
            LinearLayout llAdvert,
            ImageView ivSelect,
            ProgressBar lvLoading,
            AppCompatTextView tvUnlock,
            TextView tvInstall
    ) {
        super(_bindingComponent, _root, root, tvFont, llAdvert, ivSelect, lvLoading, tvUnlock, tvInstall);
    }

    /**
     * Resets the flag to 0 under the lock. h() then returns false until j() runs again.
     */
    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
