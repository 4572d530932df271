package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Holds one ImageView. ivGuide is exposed as image and fixed at construction.
 */
public abstract class GuideBaseBinding extends s_2 {
    public final ImageView image;

    public GuideBaseBinding(f_2 _bindingComponent, View _root, ImageView ivGuide) {
        super(_root, 0, _bindingComponent);
        this.image = ivGuide;
    }
}
