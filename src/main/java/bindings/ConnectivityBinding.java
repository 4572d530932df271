/*
 * Groups the four connectivity toggle icons with the root they were found under and a variant
 * number, so code handling any connectivity layout reads the same fields.
 */
package bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the connectivity components: the four toggle icons under the inflated root.
 * The callers look the views up themselves; variant tells which component layout they came from.
 */
public final class ConnectivityBinding implements ViewBinding {
    private final View rootView;
    public final AppCompatImageView ivAirplane;
    public final AppCompatImageView ivBluetooth;
    public final AppCompatImageView ivSync;
    public final AppCompatImageView ivWifi;
    public final int variant;

    /**
     * Public and unchecked, unlike the inflated bindings: the fields hold exactly what the caller
     * passed, null included, and variant is stored as given.
     */
    public ConnectivityBinding(View rootView, AppCompatImageView ivAirplane, AppCompatImageView ivBluetooth, AppCompatImageView ivSync, AppCompatImageView ivWifi, int variant) {
        this.rootView = rootView;
        this.ivAirplane = ivAirplane;
        this.ivBluetooth = ivBluetooth;
        this.ivSync = ivSync;
        this.ivWifi = ivWifi;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
