/*
 * Wraps the views of the activity_control_center_detail layout. Either inflate overload inflates
 * the layout and hands the root to bind, which looks up ten views by id in a fixed order and
 * passes them to the private constructor. The first id with no view stops bind with a
 * NullPointerException naming that id. Because only bind builds instances, every field of a
 * returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.StatusPageView;

/**
 * View binding for activity_control_center_detail: each field is the view whose id has the field's name.
 */
public final class ActivityControlCenterDetailBinding implements ViewBinding {
    /**
     * The root passed to bind and returned by getRoot; every view in the other fields was found
     * below it.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final ImageView ivBack;
    public final ImageView ivPreview;
    public final RecyclerView recyclerView;
    public final ShadowLayout slNext;
    public final ShadowLayout slUnlock;
    public final StatusPageView stateView;
    public final StatusPageView statusPageView;
    public final TextView tvTitle;
    public final TextView tvUnlockBackground;

    private ActivityControlCenterDetailBinding(View rootView, AdViewLayout adContainer, ImageView ivBack, ImageView ivPreview, RecyclerView recyclerView, ShadowLayout slNext, ShadowLayout slUnlock, StatusPageView stateView, StatusPageView statusPageView, TextView tvTitle, TextView tvUnlockBackground) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivBack = ivBack;
        this.ivPreview = ivPreview;
        this.recyclerView = recyclerView;
        this.slNext = slNext;
        this.slUnlock = slUnlock;
        this.stateView = stateView;
        this.statusPageView = statusPageView;
        this.tvTitle = tvTitle;
        this.tvUnlockBackground = tvUnlockBackground;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from its layout_ attributes, and the returned
     * root is not attached anywhere.
     */
    public static ActivityControlCenterDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityControlCenterDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for parent
        // without adding the view. The add is done separately below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_control_center_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already added when bind runs, so if bind throws, the root stays inside
        // parent.
        return bind(root);
    }

    public static ActivityControlCenterDetailBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Every complete path returns inside the block, so the code after it runs only after a
        // break, with id still holding the id whose lookup came back null.
        missingId: {
            id = R.id.adContainer;
            // findChildViewById searches the subtrees of rootView's children, not rootView itself,
            // and gives null when rootView is not a ViewGroup, so such a root fails here. The
            // result is cast to the local's type, so a view of another class throws
            // ClassCastException rather than the missing-view error.
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.slNext;
            ShadowLayout slNext = ViewBindings.findChildViewById(rootView, id);
            if (slNext == null) {
                break missingId;
            }
            id = R.id.slUnlock;
            ShadowLayout slUnlock = ViewBindings.findChildViewById(rootView, id);
            if (slUnlock == null) {
                break missingId;
            }
            id = R.id.stateView;
            StatusPageView stateView = ViewBindings.findChildViewById(rootView, id);
            if (stateView == null) {
                break missingId;
            }
            id = R.id.statusPageView;
            StatusPageView statusPageView = ViewBindings.findChildViewById(rootView, id);
            if (statusPageView == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvUnlockBackground;
            TextView tvUnlockBackground = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockBackground == null) {
                break missingId;
            }
            return new ActivityControlCenterDetailBinding(rootView, adContainer, ivBack, ivPreview, recyclerView, slNext, slUnlock, stateView, statusPageView, tvTitle, tvUnlockBackground);
        }
        // getResourceName gives the full name: if tvTitle were the first view not found, the
        // message would end with the package name followed by :id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
