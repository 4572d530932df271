package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Holds a RatioImageView and a TextView: ivPreview is exposed as icon and tvName as label.
 */
public abstract class PreviewTextBaseBinding extends s_2 {
    public final RatioImageView icon;
    public final TextView label;

    public PreviewTextBaseBinding(f_2 _bindingComponent, View _root, RatioImageView ivPreview, TextView tvName) {
        super(_root, 0, _bindingComponent);
        this.icon = ivPreview;
        this.label = tvName;
    }
}
