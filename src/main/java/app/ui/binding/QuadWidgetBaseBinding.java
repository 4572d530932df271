/*
 * Holds one extra view and four image views for subclasses, storing the constructor arguments in
 * order as divider, topLeft, topRight, bottomLeft and bottomRight.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class QuadWidgetBaseBinding extends ViewDataBinding {
    public final View divider;
    public final ImageView topLeft;
    public final ImageView topRight;
    public final ImageView bottomLeft;
    public final ImageView bottomRight;

    public QuadWidgetBaseBinding(DataBindingComponent _bindingComponent, View _root, View view, ImageView ivSetLeftTop, ImageView ivSetRightTop, ImageView ivSetLeftBottom, ImageView ivSetRightBottom) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked.
        super(_bindingComponent, _root, 0);
        divider = view;
        topLeft = ivSetLeftTop;
        topRight = ivSetRightTop;
        bottomLeft = ivSetLeftBottom;
        bottomRight = ivSetRightBottom;
    }
}
