/*
 * Inflates or wraps permission_activity and resolves seventeen required views. These are seven
 * NewPermissionItemLayout items, seven LinearLayout rows named after the same seven items, two
 * step arrows and one step text. Both inflate overloads end in bind, which checks the ids in the
 * order of the fields and stops at the first one missing. Only when every lookup succeeds are the
 * views passed, in that same order, to the private constructor, and the caller reads them from
 * fields afterward.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import business.permission.NewPermissionItemLayout;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for permission_activity: each field is the view whose id has the field's name.
 */
public final class PermissionActivityBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the view that bind received, not one of the seventeen looked up
     * beneath it.
     */
    private final View rootView;
    /**
     * Fields follow the alphabetical order of their ids, so each item and its row sit apart; for
     * example, cameraItem matches llCamera in name, which is declared further down.
     */
    public final NewPermissionItemLayout cameraItem;
    public final NewPermissionItemLayout floatWindowItem;
    public final NewPermissionItemLayout ignoreBatteryItem;
    public final ImageView ivStep2Arrow;
    public final ImageView ivStep3Arrow;
    public final LinearLayout llCamera;
    public final LinearLayout llFloatWindow;
    public final LinearLayout llIgnoreBattery;
    public final LinearLayout llLocation;
    public final LinearLayout llNotificationListener;
    public final LinearLayout llNotificationPolicyAccess;
    public final LinearLayout llSystemWrite;
    public final NewPermissionItemLayout locationItem;
    public final NewPermissionItemLayout notificationListenerItem;
    public final NewPermissionItemLayout notificationPolicyAccessItem;
    public final NewPermissionItemLayout systemWriteItem;
    public final TextView tvStep3Content;

    /**
     * The parameters are positional: bind must pass the views in exactly this order. Several share
     * a type, so a swap would compile and store the wrong view.
     */
    private PermissionActivityBinding(View rootView, NewPermissionItemLayout cameraItem, NewPermissionItemLayout floatWindowItem, NewPermissionItemLayout ignoreBatteryItem, ImageView ivStep2Arrow, ImageView ivStep3Arrow, LinearLayout llCamera, LinearLayout llFloatWindow, LinearLayout llIgnoreBattery, LinearLayout llLocation, LinearLayout llNotificationListener, LinearLayout llNotificationPolicyAccess, LinearLayout llSystemWrite, NewPermissionItemLayout locationItem, NewPermissionItemLayout notificationListenerItem, NewPermissionItemLayout notificationPolicyAccessItem, NewPermissionItemLayout systemWriteItem, TextView tvStep3Content) {
        this.rootView = rootView;
        this.cameraItem = cameraItem;
        this.floatWindowItem = floatWindowItem;
        this.ignoreBatteryItem = ignoreBatteryItem;
        this.ivStep2Arrow = ivStep2Arrow;
        this.ivStep3Arrow = ivStep3Arrow;
        this.llCamera = llCamera;
        this.llFloatWindow = llFloatWindow;
        this.llIgnoreBattery = llIgnoreBattery;
        this.llLocation = llLocation;
        this.llNotificationListener = llNotificationListener;
        this.llNotificationPolicyAccess = llNotificationPolicyAccess;
        this.llSystemWrite = llSystemWrite;
        this.locationItem = locationItem;
        this.notificationListenerItem = notificationListenerItem;
        this.notificationPolicyAccessItem = notificationPolicyAccessItem;
        this.systemWriteItem = systemWriteItem;
        this.tvStep3Content = tvStep3Content;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PermissionActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches. parent only shapes the root's layout params, and when
     * attachToParent is true it must be non-null for addView.
     */
    public static PermissionActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.permission_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PermissionActivityBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each failed lookup breaks here to the throw below, with id naming the lookup that
        // failed. Reaching the return means all seventeen views were found.
        missingId: {
            id = R.id.cameraItem;
            // The lookup's generic result is cast to the declared type, so a view with this id of
            // another class throws ClassCastException instead of the missing-view exception.
            NewPermissionItemLayout cameraItem = ViewBindings.findChildViewById(rootView, id);
            if (cameraItem == null) {
                break missingId;
            }
            id = R.id.floatWindowItem;
            NewPermissionItemLayout floatWindowItem = ViewBindings.findChildViewById(rootView, id);
            if (floatWindowItem == null) {
                break missingId;
            }
            id = R.id.ignoreBatteryItem;
            NewPermissionItemLayout ignoreBatteryItem = ViewBindings.findChildViewById(rootView, id);
            if (ignoreBatteryItem == null) {
                break missingId;
            }
            id = R.id.ivStep2Arrow;
            ImageView ivStep2Arrow = ViewBindings.findChildViewById(rootView, id);
            if (ivStep2Arrow == null) {
                break missingId;
            }
            id = R.id.ivStep3Arrow;
            ImageView ivStep3Arrow = ViewBindings.findChildViewById(rootView, id);
            if (ivStep3Arrow == null) {
                break missingId;
            }
            // The seven LinearLayout rows are checked next, in the same alphabetical order as
            // their fields.
            id = R.id.llCamera;
            LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
            if (llCamera == null) {
                break missingId;
            }
            id = R.id.llFloatWindow;
            LinearLayout llFloatWindow = ViewBindings.findChildViewById(rootView, id);
            if (llFloatWindow == null) {
                break missingId;
            }
            id = R.id.llIgnoreBattery;
            LinearLayout llIgnoreBattery = ViewBindings.findChildViewById(rootView, id);
            if (llIgnoreBattery == null) {
                break missingId;
            }
            id = R.id.llLocation;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }
            id = R.id.llNotificationListener;
            LinearLayout llNotificationListener = ViewBindings.findChildViewById(rootView, id);
            if (llNotificationListener == null) {
                break missingId;
            }
            id = R.id.llNotificationPolicyAccess;
            LinearLayout llNotificationPolicyAccess = ViewBindings.findChildViewById(rootView, id);
            if (llNotificationPolicyAccess == null) {
                break missingId;
            }
            id = R.id.llSystemWrite;
            LinearLayout llSystemWrite = ViewBindings.findChildViewById(rootView, id);
            if (llSystemWrite == null) {
                break missingId;
            }
            // The remaining four items come after the rows, so a missing locationItem is reported
            // only if every row was found.
            id = R.id.locationItem;
            NewPermissionItemLayout locationItem = ViewBindings.findChildViewById(rootView, id);
            if (locationItem == null) {
                break missingId;
            }
            id = R.id.notificationListenerItem;
            NewPermissionItemLayout notificationListenerItem = ViewBindings.findChildViewById(rootView, id);
            if (notificationListenerItem == null) {
                break missingId;
            }
            id = R.id.notificationPolicyAccessItem;
            NewPermissionItemLayout notificationPolicyAccessItem = ViewBindings.findChildViewById(rootView, id);
            if (notificationPolicyAccessItem == null) {
                break missingId;
            }
            id = R.id.systemWriteItem;
            NewPermissionItemLayout systemWriteItem = ViewBindings.findChildViewById(rootView, id);
            if (systemWriteItem == null) {
                break missingId;
            }
            // This is the last lookup. The step text must exist like every other view, since no
            // entry in this layout is optional.
            id = R.id.tvStep3Content;
            TextView tvStep3Content = ViewBindings.findChildViewById(rootView, id);
            if (tvStep3Content == null) {
                break missingId;
            }
            // The argument order mirrors the constructor's parameter list one to one.
            return new PermissionActivityBinding(rootView, cameraItem, floatWindowItem, ignoreBatteryItem, ivStep2Arrow, ivStep3Arrow, llCamera, llFloatWindow, llIgnoreBattery, llLocation, llNotificationListener, llNotificationPolicyAccess, llSystemWrite, locationItem, notificationListenerItem, notificationPolicyAccessItem, systemWriteItem, tvStep3Content);
        }
        // For example, if llLocation is missing, lookups stop after llIgnoreBattery succeeds, id
        // holds R.id.llLocation, and the message ends with its full resource name. The views after
        // it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
