/*
 * Finds the nine views of the control center preview layout by id and keeps them as final fields.
 * inflate creates the layout unattached and passes its root to bind. bind searches for each view
 * in field order and either builds the holder with all nine or throws, naming the first id it
 * cannot find. The constructor is also reachable directly, in which case the caller supplies the
 * views itself and bind's checks are skipped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.StatusPageView;

/**
 * View binding for activity_control_center_preview: each field is the view whose id has the field's name.
 */
public final class ControlCenterPreviewBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final ImageView ivBlur;
    public final ImageView ivClose;
    public final ImageView ivComplete;
    public final ImageView ivGet;
    public final ImageView ivPreview;
    public final ImageView ivRewardAdTag;
    public final StatusPageView statusPageView;
    public final TextView tvDownload;

    /** Public because ControlCenterPreviewActivity looks the views up itself and builds the binding. */
    public ControlCenterPreviewBinding(View rootView, AdViewLayout adContainer, ImageView ivBlur, ImageView ivClose, ImageView ivComplete, ImageView ivGet, ImageView ivPreview, ImageView ivRewardAdTag, StatusPageView statusPageView, TextView tvDownload) {
        // Arguments are stored as passed, with no null checks. A caller that builds the binding
        // directly gets no missing-view exception, and a null it passes shows up only when that
        // field is used.
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.ivBlur = ivBlur;
        this.ivClose = ivClose;
        this.ivComplete = ivComplete;
        this.ivGet = ivGet;
        this.ivPreview = ivPreview;
        this.ivRewardAdTag = ivRewardAdTag;
        this.statusPageView = statusPageView;
        this.tvDownload = tvDownload;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ControlCenterPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlCenterPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so that the returned view is the layout root for bind
        // to search, rather than the parent. Attaching afterwards calls addView and so needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_control_center_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlCenterPreviewBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each search sets id first, and the block is left at the first failure. For example, if
        // ivBlur, ivClose and ivComplete are found but ivGet is not, ivPreview and the rest are
        // never searched and the message names ivGet.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.ivBlur;
            ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
            if (ivBlur == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivComplete;
            ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
            if (ivComplete == null) {
                break missingId;
            }
            id = R.id.ivGet;
            ImageView ivGet = ViewBindings.findChildViewById(rootView, id);
            if (ivGet == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.ivRewardAdTag;
            ImageView ivRewardAdTag = ViewBindings.findChildViewById(rootView, id);
            if (ivRewardAdTag == null) {
                break missingId;
            }
            id = R.id.statusPageView;
            StatusPageView statusPageView = ViewBindings.findChildViewById(rootView, id);
            if (statusPageView == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            // Six ImageView arguments sit side by side here. The call must keep the constructor's
            // order exactly, because a swap compiles and puts an image view under the wrong name.
            return new ControlCenterPreviewBinding(rootView, adContainer, ivBlur, ivClose, ivComplete, ivGet, ivPreview, ivRewardAdTag, statusPageView, tvDownload);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view ends in an exception carrying the full resource name. bind therefore
        // never returns a holder with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
