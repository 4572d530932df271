package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.f_2;
import androidx.recyclerview.widget.RecyclerView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.common.reflect.y_2;

/**
 * Dirty state combines this binding's own flag with that of the included gemsEntry binding.
 */
public final class TaskDialogBinding extends TaskListBinding {

    public static final y_2 sCompat;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The child is cleared after this binding's own flag, outside the lock.
        gemsEntry.e();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Runs only when the binding's own flag is zero, and outside the lock.
        if (gemsEntry.h()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            // Uses 2 rather than 1. h() only tests for nonzero.
            this.dirtyFlags = 2;
        }
        gemsEntry.j();
        m();
    }

    static {
        // Built with 6 where GemsFrameBinding uses 4. It fills entry 1 rather than 0 and puts the
        // include at index 2.
        y_2 includedLayouts = new y_2(6);
        sCompat = includedLayouts;
        String[] strArr = new String[1];
        strArr[0] = "include_gems_entry";
        // The gems entry layout is included at binding index 2 of the second view group
        ((String[][]) includedLayouts.b)[1] = strArr;
        ((int[][]) includedLayouts.c)[1] = new int[]{2};
        ((int[][]) includedLayouts.d)[1] = new int[]{R.layout.include_gems_entry};
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indexes start at 3. Index 2 is the included gems entry and indexes 0 and 1 have no
        // viewIds entry.
        sparseIntArray.put(R.id.rvTask, 3);
        viewIds.put(R.id.flAd, 4);
        viewIds.put(R.id.ivClose, 5);
    }


    public TaskDialogBinding(f_2 bindingComponent, View root, FrameLayout flAd, LinearBaseBinding gemsEntry, ImageView ivClose, RelativeLayout rlAdBg, RelativeLayout rlPhone, RecyclerView rvTask) {
        super(bindingComponent, root, flAd, gemsEntry, ivClose, rlAdBg, rlPhone, rvTask);
    }
}
