/*
 * Wraps an inflated dialog_control_center_bottom_unlock tree, exposing its ad container and the
 * binding of an included unlock layout as final fields. The inflate overloads build the tree and
 * pass its root to bind. bind requires both views and throws a NullPointerException naming the
 * first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.UnlockItemBinding;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for dialog_control_center_bottom_unlock: each field is the view whose id has the field's name.
 */
public final class DialogControlCenterBottomUnlockBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    /**
     * A binding for the included layout rather than a view, built from the view found under the
     * layoutUnlock id.
     */
    public final UnlockItemBinding layoutUnlock;

    private DialogControlCenterBottomUnlockBinding(View rootView, AdViewLayout adContainer, UnlockItemBinding layoutUnlock) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.layoutUnlock = layoutUnlock;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogControlCenterBottomUnlockBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogControlCenterBottomUnlockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent shape the root's layout parameters without attaching it;
        // attaching happens in addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_control_center_bottom_unlock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogControlCenterBottomUnlockBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.layoutUnlock;
            View layoutUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnlockView == null) {
                break missingId;
            }
            // Only the included view's presence is checked; the result of DataBindingUtil.bind is
            // stored without a null check.
            UnlockItemBinding layoutUnlock = DataBindingUtil.bind(layoutUnlockView);
            return new DialogControlCenterBottomUnlockBinding(rootView, adContainer, layoutUnlock);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
