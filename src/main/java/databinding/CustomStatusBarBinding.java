/*
 * Wraps an inflated custom_status_bar tree and exposes its background, five image views and two
 * text views as final fields. Inflating goes through the inflate overloads into bind, while a root
 * inflated elsewhere can be passed to bind directly. bind checks the eight ids in the declared
 * order. It either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for custom_status_bar: each field is the view whose id has the field's name.
 */
public final class CustomStatusBarBinding implements ViewBinding {
    /**
     * The view passed to bind, returned unchanged by getRoot.
     */
    private final View rootView;
    public final View bgView;
    public final ImageView ivBattery;
    public final ImageView ivLeftDecorate;
    public final ImageView ivRightDecorate;
    public final ImageView ivSignal;
    public final ImageView ivWifi;
    public final TextView tvBattery;
    public final TextView tvTime;

    private CustomStatusBarBinding(View rootView, View bgView, ImageView ivBattery, ImageView ivLeftDecorate, ImageView ivRightDecorate, ImageView ivSignal, ImageView ivWifi, TextView tvBattery, TextView tvTime) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivBattery = ivBattery;
        this.ivLeftDecorate = ivLeftDecorate;
        this.ivRightDecorate = ivRightDecorate;
        this.ivSignal = ivSignal;
        this.ivWifi = ivWifi;
        this.tvBattery = tvBattery;
        this.tvTime = tvTime;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated without container layout parameters and left
     * unattached.
     */
    public static CustomStatusBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CustomStatusBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed on: the inflater only borrows the parent's layout
        // parameters, and the addView below attaches the root when asked, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.custom_status_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomStatusBarBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Any null lookup breaks out of this block with id still set to that view's id; only the
        // return inside leaves with all eight fields found.
        missingId: {
            id = R.id.bgView;
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.ivBattery;
            ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
            if (ivBattery == null) {
                break missingId;
            }
            id = R.id.ivLeftDecorate;
            ImageView ivLeftDecorate = ViewBindings.findChildViewById(rootView, id);
            if (ivLeftDecorate == null) {
                break missingId;
            }
            id = R.id.ivRightDecorate;
            ImageView ivRightDecorate = ViewBindings.findChildViewById(rootView, id);
            if (ivRightDecorate == null) {
                break missingId;
            }
            id = R.id.ivSignal;
            ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
            if (ivSignal == null) {
                break missingId;
            }
            id = R.id.ivWifi;
            ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
            if (ivWifi == null) {
                break missingId;
            }
            id = R.id.tvBattery;
            TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
            if (tvBattery == null) {
                break missingId;
            }
            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            return new CustomStatusBarBinding(rootView, bgView, ivBattery, ivLeftDecorate, ivRightDecorate, ivSignal, ivWifi, tvBattery, tvTime);
        }
        // For example, if the first five views exist and ivWifi does not, id is R.id.ivWifi and
        // the message carries its full resource name, of the form package:id/ivWifi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
