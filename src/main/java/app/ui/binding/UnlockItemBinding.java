/*
 * Abstract base for an unlock item. It holds a vipUnlock RelativeLayout, a gemsUnlock
 * LinearLayout, the tvGemsUnlock text and an ivGems RelativeLayout as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class UnlockItemBinding extends ViewDataBinding {
    public static final int DEFAULT_INDEX = 0;
    public final LinearLayout gemsUnlock;
    public final RelativeLayout ivGems;
    public final RelativeLayout vipUnlock;
    public final TextView tvGemsUnlock;

    public UnlockItemBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout vipUnlock, LinearLayout gemsUnlock, TextView tvGemsUnlock, RelativeLayout ivGems) {
        // Passes zero observed local fields; the constructor only stores the four views.
        super(_bindingComponent, _root, 0);
        this.vipUnlock = vipUnlock;
        this.gemsUnlock = gemsUnlock;
        this.tvGemsUnlock = tvGemsUnlock;
        this.ivGems = ivGems;
    }
}
