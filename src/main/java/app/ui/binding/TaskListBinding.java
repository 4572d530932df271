/*
 * Abstract base for a task list dialog layout. It holds the included gems entry binding, an ad
 * FrameLayout, a close ImageView, two RelativeLayouts and the task RecyclerView as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TaskListBinding extends ViewDataBinding {
    public final FrameLayout flAd;
    public final LinearBaseBinding gemsEntry;
    public static final int DEFAULT_INDEX = 0;
    public final ImageView ivClose;
    public final RelativeLayout rlAdBg;
    public final RelativeLayout rlPhone;
    public final RecyclerView rvTask;

    public TaskListBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout flAd, LinearBaseBinding gemsEntry, ImageView ivClose, RelativeLayout rlAdBg, RelativeLayout rlPhone, RecyclerView rvTask) {
        // Reserves one observed local field slot, as GemsUnlockFrameBinding does for its own
        // included gems entry.
        super(_bindingComponent, _root, 1);
        this.flAd = flAd;
        this.gemsEntry = gemsEntry;
        this.ivClose = ivClose;
        this.rlAdBg = rlAdBg;
        this.rlPhone = rlPhone;
        this.rvTask = rvTask;
    }
}
