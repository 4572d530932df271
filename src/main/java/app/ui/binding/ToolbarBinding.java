/*
 * Binds the layout_common_title_more header through data binding. It exposes the back button, the
 * header container and the title as final fields, set once at construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * Base for layout_common_title_more: the back button, the header root and the title.
 */
public abstract class ToolbarBinding extends ViewDataBinding {
    public final FrameLayout flBack;
    public final RelativeLayout rlHeader;
    public final TextView tvTitle;

    public ToolbarBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout flBack, RelativeLayout rlHeader, TextView tvTitle) {
        // The 0 tells ViewDataBinding that there are no observable fields to track.
        super(_bindingComponent, _root, 0);
        this.flBack = flBack;
        this.rlHeader = rlHeader;
        this.tvTitle = tvTitle;
    }

    /**
     * Passes the global default DataBindingComponent and this layout id to ViewDataBinding.bind,
     * then casts the result to this type.
     */
    public static ToolbarBinding bind(View view) {
        return (ToolbarBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_common_title_more);
    }
}
