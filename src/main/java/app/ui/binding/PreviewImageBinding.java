package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.s_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * The root is a CardView, even though the local variable below is named constraintLayout.
 */
public final class PreviewImageBinding extends PreviewBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, so h() is true before the constructor's j() call.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ivPreview, 1);
    }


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

    public PreviewImageBinding(View root) {
        // Uses 2 slots: the root at 0 and ivPreview at 1.
        this(root, s_2.l(root, 2, null, sViewsWithIds));
    }

    // The views are mapped from the layout once and handed over here.
    private PreviewImageBinding(View root, Object[] bindings) {
        // A slot-1 view that is not a RatioImageView throws ClassCastException here.
        super(null, root, ((RatioImageView) bindings[1]));
        CardView constraintLayout = ((CardView) bindings[0]);
        constraintLayout.setTag(null);
        n(root);
        // Called last, after the tag is cleared and n(root) has run.
        this.j();
    }

    @Override
    public final void c() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
