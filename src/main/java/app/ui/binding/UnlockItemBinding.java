package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

public abstract class UnlockItemBinding extends s_2 {
    public static final int DEFAULT_INDEX = 0;
    public final LinearLayout gemsUnlock;
    public final RelativeLayout ivGems;
    public final RelativeLayout vipUnlock;
    public final TextView tvGemsUnlock;

    /**
     * The argument order is vipUnlock, gemsUnlock, tvGemsUnlock, ivGems. ivGems is a
     * RelativeLayout and gemsUnlock is the only LinearLayout.
     */
    public UnlockItemBinding(f_2 _bindingComponent, View _root, RelativeLayout vipUnlock, LinearLayout gemsUnlock, TextView tvGemsUnlock, RelativeLayout ivGems) {
        super(_root, 0, _bindingComponent);
        this.vipUnlock = vipUnlock;
        this.gemsUnlock = gemsUnlock;
        this.tvGemsUnlock = tvGemsUnlock;
        this.ivGems = ivGems;
    }
}
