package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.common.reflect.y_2;

/**
 * Dirty state combines this binding's own flag with that of the included gemsEntry binding.
 */
public final class GemsFrameBinding extends GemsUnlockFrameBinding {

    public static final y_2 sCompat;
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    @Override
    public final void c() {
        // Clears its own flag under the lock, then calls gemsEntry.e() outside it.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        gemsEntry.e();
    }

    @Override
    public final boolean h() {
        // Checks its own flag first. gemsEntry.h() is called outside the lock, so a dirty child
        // makes this binding dirty too.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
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
        // Only entry 0 of the b, c and d tables is filled: the include name, index 1, and the
        // layout.
        y_2 includedLayouts = new y_2(4);
        sCompat = includedLayouts;
        String[] strArr = new String[1];
        strArr[0] = "include_gems_entry";
        // The gems entry layout is included at binding index 1
        ((String[][]) includedLayouts.b)[0] = strArr;
        ((int[][]) includedLayouts.c)[0] = new int[]{1};
        ((int[][]) includedLayouts.d)[0] = new int[]{R.layout.include_gems_entry};
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        // Indexes start at 2 because index 1 is taken by the included gems entry.
        sparseIntArray.put(R.id.flBack, 2);
        viewIds.put(R.id.tvTitle, 3);
    }

    public GemsFrameBinding(f_2 bindingComponent, View root, FrameLayout fl, LinearBaseBinding v, RelativeLayout rl, TextView tv) {
        super(bindingComponent, root, fl, v, rl, tv);
    }
}
