package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lihang.ShadowLayout;

/**
 * Holds a ShadowLayout and a TextView. tvCategory is exposed as label, and both are fixed at
 * construction.
 */
public abstract class ShadowTextBaseBinding extends s_2 {
    public final ShadowLayout shadowLayout;
    public final TextView label;

    public ShadowTextBaseBinding(f_2 _bindingComponent, View root, ShadowLayout shadowLayout, TextView tvCategory) {
        super(root, 0, _bindingComponent);
        this.shadowLayout = shadowLayout;
        this.label = tvCategory;
    }
}
