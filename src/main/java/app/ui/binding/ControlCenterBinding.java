/*
 * Finds the five views of the control center layout by id and keeps them as final fields. inflate
 * creates the layout unattached and passes its root to bind. bind searches for each view in turn
 * and either builds the holder with all five or throws, naming the first id it could not find.
 * Every field of a returned binding is therefore non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for control_center: each field is the view whose id has the field's name.
 */
public final class ControlCenterBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final LinearLayout batchUnlockView;
    public final TextView tvSub;
    public final TextView tvLoading;
    public final TextView tvUnlock;

    /**
     * Parameters follow the lookup order in bind, not the field order above. Three of them are
     * TextView, so reordering one side without the other still compiles and binds, say, tvSub's
     * view as tvLoading.
     */
    private ControlCenterBinding(View rootView, TextView tvLoading, TextView tvUnlock, TextView tvSub, LinearLayout batchUnlockView, AdViewLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.batchUnlockView = batchUnlockView;
        this.tvSub = tvSub;
        this.tvLoading = tvLoading;
        this.tvUnlock = tvUnlock;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ControlCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so that the returned root, not the parent, is what bind
        // searches. It is added afterwards only on request, which requires a non-null parent.
        View root = inflater.inflate(R.layout.control_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlCenterBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // id is set before each search and so names the failed view on a break. For example, if
        // tvSub is missing, batchUnlockView and adContainer are never searched and the message
        // names tvSub.
        missingId: {
            id = R.id.tvLoading;
            TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
            if (tvLoading == null) {
                break missingId;
            }
            id = R.id.tvUnlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }
            id = R.id.tvSub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }
            id = R.id.batchUnlockView;
            LinearLayout batchUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (batchUnlockView == null) {
                break missingId;
            }
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            return new ControlCenterBinding(rootView, tvLoading, tvUnlock, tvSub, batchUnlockView, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
