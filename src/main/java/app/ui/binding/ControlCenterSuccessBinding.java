/*
 * Finds the ten views of the control center success layout by id and keeps them as final fields.
 * inflate creates the layout unattached and hands its root to bind. bind searches for each view in
 * field order and either builds the holder with all ten or throws, naming the first missing id.
 * Because the constructor is private, every instance comes from bind and has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for control_center_success: each field is the view whose id has the field's name.
 */
public final class ControlCenterSuccessBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final View bgGetMore;
    public final View btnGuideConfirm;
    public final FrameLayout flGuideMask;
    public final ImageView ivArrow;
    public final ImageView ivBack;
    public final ImageView ivWallpaper;
    public final LinearLayout llGetMore;
    public final RecyclerView rvList;
    public final View sl;

    private ControlCenterSuccessBinding(View rootView, AdViewLayout adContainer, View bgGetMore, View btnGuideConfirm, FrameLayout flGuideMask, ImageView ivArrow, ImageView ivBack, ImageView ivWallpaper, LinearLayout llGetMore, RecyclerView rvList, View sl) {
        // Reached only from bind, after every lookup has succeeded, so none of these assignments
        // ever stores null.
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.bgGetMore = bgGetMore;
        this.btnGuideConfirm = btnGuideConfirm;
        this.flGuideMask = flGuideMask;
        this.ivArrow = ivArrow;
        this.ivBack = ivBack;
        this.ivWallpaper = ivWallpaper;
        this.llGetMore = llGetMore;
        this.rvList = rvList;
        this.sl = sl;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ControlCenterSuccessBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlCenterSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // An unattached inflate returns the layout root itself, which is what bind must search.
        // The optional addView afterwards needs a non-null parent, and the parent given up front
        // supplies the root's layout params.
        View root = inflater.inflate(R.layout.control_center_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlCenterSuccessBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // id is updated before each search, so when the block is left it holds the id that failed.
        // For example, if the first eight views are found but rvList is not, sl is never tried and
        // the message names rvList.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.bgGetMore;
            View bgGetMore = ViewBindings.findChildViewById(rootView, id);
            if (bgGetMore == null) {
                break missingId;
            }
            id = R.id.btnGuideConfirm;
            View btnGuideConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnGuideConfirm == null) {
                break missingId;
            }
            id = R.id.flGuideMask;
            FrameLayout flGuideMask = ViewBindings.findChildViewById(rootView, id);
            if (flGuideMask == null) {
                break missingId;
            }
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.ivWallpaper;
            ImageView ivWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (ivWallpaper == null) {
                break missingId;
            }
            id = R.id.llGetMore;
            LinearLayout llGetMore = ViewBindings.findChildViewById(rootView, id);
            if (llGetMore == null) {
                break missingId;
            }
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            id = R.id.sl;
            // The lookup result is assigned to the declared type, so a view of another class under
            // that id would fail the cast here. Declaring sl as plain View lets any view class
            // with this id pass.
            View sl = ViewBindings.findChildViewById(rootView, id);
            if (sl == null) {
                break missingId;
            }
            return new ControlCenterSuccessBinding(rootView, adContainer, bgGetMore, btnGuideConfirm, flGuideMask, ivArrow, ivBack, ivWallpaper, llGetMore, rvList, sl);
        }
        // The missing id is turned into its full package:type/entry name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
