package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.s_2;
import androidx.work.impl.model.u;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;

public final class ControlCenterBinding2 extends ControlCardBinding {
    public static final SparseIntArray viewIds;
    /**
     * Starts at -1, so the binding reports dirty before its constructor calls j().
     */
    public long dirtyFlags = -1L;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        m();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indexes start at 2. Index 1 has no viewIds entry but is cast to CardView as cardRoot,
        // and index 0 to LinearLayout.
        sparseIntArray.put(R.id.includeDel, 2);
        viewIds.put(R.id.ivControlCenter, 3);
        viewIds.put(R.id.bottomSpace, 4);
    }

    public ControlCenterBinding2(View root) {
        // Requests 5 slots, indexes 0 to 4, with bottomSpace at the top index.
        this(root, s_2.l(root, 5, null, viewIds));
    }

    private ControlCenterBinding2(View root, Object[] bindings) {
        // bindings[4] (bottomSpace) becomes viewDivider, bindings[1] becomes cardRoot and
        // bindings[3] becomes ivControl.
        super(null, root, (View) bindings[4], (CardView) bindings[1], (RatioImageView) bindings[3]);
        // The included delete layout is optional
        if (bindings[2] != null) {
            u.g((View) bindings[2]);
        }
        this.cardRoot.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        n(root);
        // j() comes last, after n(root), so a new instance starts dirty.
        j();

    }
}
