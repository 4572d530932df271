/*
 * Abstract base that holds a progress layout's views as final fields: two ProgressBars, two
 * RelativeLayouts, a LinearLayout of items, three TextViews and a background view. The constructor
 * only assigns them and passes zero observed local fields, so subclasses do the view lookup and
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
    public final LinearLayout llItems;
    public final ProgressBar pbSecondary;
    public static final int DEFAULT_INDEX = 0;
    public final ProgressBar progressBar;
    public final RelativeLayout rlContent;
    public final RelativeLayout rlRoot;
    public final TextView tvAction;
    public final TextView tvSubtitle;
    public final TextView tvTitle;
    public final View viewBackground;

    public ProgressLayoutBinding(DataBindingComponent _bindingComponent, View _root, ProgressBar progressBar, RelativeLayout rlRoot, RelativeLayout rlContent, LinearLayout llItems, ProgressBar pbSecondary, TextView tvTitle, TextView tvSubtitle, TextView tvAction, View viewBackground) {
        // Passes zero observed local fields, then stores the nine views in the order the
        // parameters arrive, not in field order.
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
        this.rlRoot = rlRoot;
        this.rlContent = rlContent;
        this.llItems = llItems;
        this.pbSecondary = pbSecondary;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvAction = tvAction;
        this.viewBackground = viewBackground;
    }
}
