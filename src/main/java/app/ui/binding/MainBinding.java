/*
 * Inflates or wraps the main layout and checks for five required views in field order, throwing on
 * the first absent id. groupVipBanner is a ConstraintLayout Group, while the other four are held
 * as plain View, so their concrete classes are not checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for main: each field is the view whose id has the field's name.
 */
public final class MainBinding implements ViewBinding {
    private final View rootView;
    public final View entryIndicator;
    public final View entryView;
    public final Group groupVipBanner;
    public final View includeLayout;
    public final View vipEntry;

    private MainBinding(View rootView, View entryIndicator, View entryView, Group groupVipBanner, View includeLayout, View vipEntry) {
        this.rootView = rootView;
        this.entryIndicator = entryIndicator;
        this.entryView = entryView;
        this.groupVipBanner = groupVipBanner;
        this.includeLayout = includeLayout;
        this.vipEntry = vipEntry;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind sees the same tree whether or not the root is later
        // added to parent.
        View root = inflater.inflate(R.layout.main, parent, false);
        // addView on parent requires parent to be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A break leaves this block with id set to the failed lookup; only a full run reaches the
        // return.
        missingId: {
            id = R.id.entryIndicator;
            View entryIndicator = ViewBindings.findChildViewById(rootView, id);
            if (entryIndicator == null) {
                break missingId;
            }
            id = R.id.entryView;
            View entryView = ViewBindings.findChildViewById(rootView, id);
            if (entryView == null) {
                break missingId;
            }
            id = R.id.groupVipBanner;
            // The assignment casts to Group, so a view with this id of another class throws
            // ClassCastException rather than the missing-view exception.
            Group groupVipBanner = ViewBindings.findChildViewById(rootView, id);
            if (groupVipBanner == null) {
                break missingId;
            }
            id = R.id.includeLayout;
            View includeLayout = ViewBindings.findChildViewById(rootView, id);
            if (includeLayout == null) {
                break missingId;
            }
            id = R.id.vipEntry;
            View vipEntry = ViewBindings.findChildViewById(rootView, id);
            if (vipEntry == null) {
                break missingId;
            }
            return new MainBinding(rootView, entryIndicator, entryView, groupVipBanner, includeLayout, vipEntry);
        }
        // For example, with vipEntry missing, id still equals R.id.vipEntry, and the message gives
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
