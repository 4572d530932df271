/*
 * Binds the control-center main layout to typed view references. inflate builds the view tree and
 * hands it to bind, which finds every required view by id and then either stops at the first
 * missing one and throws or builds the binding. The ControlCenterMainBinding base class receives
 * the root and four of the views, preview among them. The fields are final and set once, and the
 * binding holds no other state.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ControlCenterMainBinding;
import androidx.viewbinding.ViewBindings;

import business.main.ControlCenterPreviewView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.StatusPageView;

/**
 * View binding for activity_control_center_main: each field is the view whose id has the field's name.
 */
public final class ActivityControlCenterMainBinding extends ControlCenterMainBinding {
    /**
     * Also kept in this class so that getRoot can return the inflated tree.
     */
    private final View rootView;
    public final AdViewLayout adContainer;
    public final ImageView ivAdd;
    public final ImageView ivBack;
    public final ImageView ivReset;
    public final ControlCenterPreviewView preview;
    public final StatusPageView statusPageView;
    public final TextView tvEnable;
    public final TextView tvSave;
    public final TextView tvUnlock;

    /**
     * llEdit, llEditLayout and clBottom are handed only to the base class and get no field here;
     * preview is passed to the base and also stored in its own field.
     */
    private ActivityControlCenterMainBinding(View rootView, AdViewLayout adContainer, ImageView ivAdd, ImageView ivBack, ImageView ivReset, LinearLayout llEdit, LinearLayout llEditLayout, ControlCenterPreviewView preview, StatusPageView statusPageView, TextView tvEnable, TextView tvSave, TextView tvUnlock, ConstraintLayout clBottom) {
        super(rootView, clBottom, preview, llEdit, llEditLayout);
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivAdd = ivAdd;
        this.ivBack = ivBack;
        this.ivReset = ivReset;
        this.preview = preview;
        this.statusPageView = statusPageView;
        this.tvEnable = tvEnable;
        this.tvSave = tvSave;
        this.tvUnlock = tvUnlock;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach the root.
     */
    public static ActivityControlCenterMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityControlCenterMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent build layout params from the
        // root's layout attributes, while the add stays with this method; when attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_control_center_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the descendants of rootView
     * but not rootView itself. This works on any tree inflated from this layout, not only one
     * built by inflate.
     */
    public static ActivityControlCenterMainBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The labeled block lets every failed lookup leave by a single break to the shared throw
        // below, with id still holding the lookup that failed.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ivAdd;
            ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivAdd == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivReset;
            ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }
            id = R.id.llEdit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }
            id = R.id.llEditLayout;
            LinearLayout llEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEditLayout == null) {
                break missingId;
            }
            id = R.id.preview;
            ControlCenterPreviewView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = R.id.statusPageView;
            StatusPageView statusPageView = ViewBindings.findChildViewById(rootView, id);
            if (statusPageView == null) {
                break missingId;
            }
            id = R.id.tvEnable;
            TextView tvEnable = ViewBindings.findChildViewById(rootView, id);
            if (tvEnable == null) {
                break missingId;
            }
            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }
            id = R.id.tvUnlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }
            // Example: if the layout has no clBottom, every earlier lookup succeeds, id ends as
            // R.id.clBottom, and the exception names that resource.
            id = R.id.clBottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }
            return new ActivityControlCenterMainBinding(rootView, adContainer, ivAdd, ivBack, ivReset, llEdit, llEditLayout, preview, statusPageView, tvEnable, tvSave, tvUnlock, clBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the full resource name in package:id/name form; because the
        // exception is a NullPointerException, that is the type callers must catch.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
