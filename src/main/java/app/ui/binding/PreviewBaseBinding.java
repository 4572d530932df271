package app.ui.binding;

import android.view.View;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

import com.lorvotec.shortcut.common.widget.RatioImageView;

/**
 * Holds one RatioImageView, exposed as image and fixed at construction.
 */
public abstract class PreviewBaseBinding extends s_2 {
    public final RatioImageView image;

    public PreviewBaseBinding(f_2 _bindingComponent, View _root, RatioImageView ivPreview) {
        super(_root, 0, _bindingComponent);
        this.image = ivPreview;
    }
}
