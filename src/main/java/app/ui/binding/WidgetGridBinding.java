package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Maps ten ids: llWidget, four cvWidget/ivWidget pairs in slots 2 to 9, and bottomSpace. Only five
 * views reach the constructor.
 */
public final class WidgetGridBinding extends QuadWidgetBaseBinding {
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
        sViewsWithIds.put(R.id.cvWidget3, 6);
        sViewsWithIds.put(R.id.ivWidget3, 7);
        sViewsWithIds.put(R.id.cvWidget4, 8);
        sViewsWithIds.put(R.id.ivWidget4, 9);
        sViewsWithIds.put(R.id.bottomSpace, 10);
    }


    /**
     * Writes 1 under the lock, then calls m() outside it.
     */
    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        m();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public WidgetGridBinding(
            f_2 bindingComponent,
            View root,
            View bottomSpace,
            ImageView ivWidget1,
            ImageView ivWidget2,
            ImageView ivWidget3,
            ImageView ivWidget4
    ) {
        // ivWidget1 to ivWidget4 fill topLeft, topRight, bottomLeft and bottomRight in that order.
        // bottomSpace becomes divider.
        super(bindingComponent, root, bottomSpace, ivWidget1, ivWidget2, ivWidget3, ivWidget4);
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
