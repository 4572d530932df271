/*
 * Collects the views of the vip layout into one immutable object: a close icon, four plan buttons
 * with their icons and labels, two ConstraintLayout groups, a Lottie view, several text views and
 * a RecyclerView. inflate builds the layout and passes its root to bind. bind resolves all
 * twenty-five ids in a fixed order. It either returns a binding whose fields are all non-null or
 * throws on the first id that is absent. No field changes after construction, so the binding stays
 * valid for the life of the view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for vip: each field is the view whose id has the field's name.
 */
public final class VipBinding implements ViewBinding {
    /**
     * Exactly the view given to bind; getRoot returns it.
     */
    private final View rootView;
    public final View autoScrollView;
    /**
     * The button fields come from snake_case ids such as btn_life_member, so searching the layout
     * for the field name will not find them.
     */
    public final View btnLifeMember;
    public final View btnVipMonth;
    public final View btnVipWeek;
    public final View btnVipYear;
    /**
     * A ConstraintLayout Group sets visibility for the views it references, so changing the
     * group's visibility affects all of its members at once.
     */
    public final Group groupLifeMember;
    public final Group groupVipYear;
    /**
     * iv_close is also a snake_case id in the layout.
     */
    public final ImageView ivClose;
    public final ImageView ivLifeMember;
    public final ImageView ivVipMonth;
    public final ImageView ivVipWeek;
    public final ImageView ivVipYear;
    public final LottieAnimationView lavLifeMemberHot;
    /**
     * autoScrollView, the four plan buttons and subscribeButton are typed as plain View, so any
     * view class under those ids is accepted.
     */
    public final View subscribeButton;
    public final TextView tvLifeMemberPrice;
    public final TextView tvPolicy;
    public final TextView tvSub;
    public final TextView tvVipAds;
    public final TextView tvVipContinue;
    public final TextView tvVipMonth;
    public final TextView tvVipTips;
    public final TextView tvVipWeek;
    public final TextView tvVipYear;
    /**
     * Despite the vp2 prefix, the field is typed RecyclerView, and the lookup casts to that type.
     */
    public final RecyclerView vp2Vip;

    private VipBinding(View rootView, View autoScrollView, View btnLifeMember, View btnVipMonth, View btnVipWeek, View btnVipYear, Group groupLifeMember, Group groupVipYear, ImageView ivClose, ImageView ivLifeMember, ImageView ivVipMonth, ImageView ivVipWeek, ImageView ivVipYear, LottieAnimationView lavLifeMemberHot, View subscribeButton, TextView tvLifeMemberPrice, TextView tvPolicy, TextView tvSub, TextView tvVipAds, TextView tvVipContinue, TextView tvVipMonth, TextView tvVipTips, TextView tvVipWeek, TextView tvVipYear, RecyclerView vp2Vip) {
        this.rootView = rootView;
        this.autoScrollView = autoScrollView;
        this.btnLifeMember = btnLifeMember;
        this.btnVipMonth = btnVipMonth;
        this.btnVipWeek = btnVipWeek;
        this.btnVipYear = btnVipYear;
        this.groupLifeMember = groupLifeMember;
        this.groupVipYear = groupVipYear;
        this.ivClose = ivClose;
        this.ivLifeMember = ivLifeMember;
        this.ivVipMonth = ivVipMonth;
        this.ivVipWeek = ivVipWeek;
        this.ivVipYear = ivVipYear;
        this.lavLifeMemberHot = lavLifeMemberHot;
        this.subscribeButton = subscribeButton;
        this.tvLifeMemberPrice = tvLifeMemberPrice;
        this.tvPolicy = tvPolicy;
        this.tvSub = tvSub;
        this.tvVipAds = tvVipAds;
        this.tvVipContinue = tvVipContinue;
        this.tvVipMonth = tvVipMonth;
        this.tvVipTips = tvVipTips;
        this.tvVipWeek = tvVipWeek;
        this.tvVipYear = tvVipYear;
        this.vp2Vip = vp2Vip;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived layout params.
     */
    public static VipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. The root is attached by hand when
     * asked, which needs a non-null parent.
     */
    public static VipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child is required; no field is optional. A layout variant that lacks any of these ids
     * cannot be bound.
     */
    public static VipBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run in field order, and id is reassigned before each one, so the exception names
        // the first absent id. If both btn_vip_week and tvPolicy are missing, only btn_vip_week is
        // reported.
        missingId: {
            id = R.id.autoScrollView;
            View autoScrollView = ViewBindings.findChildViewById(rootView, id);
            if (autoScrollView == null) {
                break missingId;
            }
            id = R.id.btn_life_member;
            View btnLifeMember = ViewBindings.findChildViewById(rootView, id);
            if (btnLifeMember == null) {
                break missingId;
            }
            id = R.id.btn_vip_month;
            View btnVipMonth = ViewBindings.findChildViewById(rootView, id);
            if (btnVipMonth == null) {
                break missingId;
            }
            id = R.id.btn_vip_week;
            View btnVipWeek = ViewBindings.findChildViewById(rootView, id);
            if (btnVipWeek == null) {
                break missingId;
            }
            id = R.id.btn_vip_year;
            View btnVipYear = ViewBindings.findChildViewById(rootView, id);
            if (btnVipYear == null) {
                break missingId;
            }
            id = R.id.groupLifeMember;
            // The assignment casts the generic result. A non-Group view under this id throws
            // ClassCastException instead of the missing-view error.
            Group groupLifeMember = ViewBindings.findChildViewById(rootView, id);
            if (groupLifeMember == null) {
                break missingId;
            }
            id = R.id.groupVipYear;
            Group groupVipYear = ViewBindings.findChildViewById(rootView, id);
            if (groupVipYear == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.ivLifeMember;
            ImageView ivLifeMember = ViewBindings.findChildViewById(rootView, id);
            if (ivLifeMember == null) {
                break missingId;
            }
            id = R.id.ivVipMonth;
            ImageView ivVipMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivVipMonth == null) {
                break missingId;
            }
            id = R.id.ivVipWeek;
            ImageView ivVipWeek = ViewBindings.findChildViewById(rootView, id);
            if (ivVipWeek == null) {
                break missingId;
            }
            id = R.id.ivVipYear;
            ImageView ivVipYear = ViewBindings.findChildViewById(rootView, id);
            if (ivVipYear == null) {
                break missingId;
            }
            id = R.id.lavLifeMemberHot;
            // The Lottie view is only looked up here; bind neither starts nor configures its
            // animation.
            LottieAnimationView lavLifeMemberHot = ViewBindings.findChildViewById(rootView, id);
            if (lavLifeMemberHot == null) {
                break missingId;
            }
            id = R.id.subscribeButton;
            View subscribeButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }
            id = R.id.tvLifeMemberPrice;
            TextView tvLifeMemberPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvLifeMemberPrice == null) {
                break missingId;
            }
            id = R.id.tvPolicy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }
            id = R.id.tvSub;
            TextView tvSub = ViewBindings.findChildViewById(rootView, id);
            if (tvSub == null) {
                break missingId;
            }
            id = R.id.tv_vip_ads;
            TextView tvVipAds = ViewBindings.findChildViewById(rootView, id);
            if (tvVipAds == null) {
                break missingId;
            }
            id = R.id.tv_vip_continue;
            TextView tvVipContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvVipContinue == null) {
                break missingId;
            }
            id = R.id.tvVipMonth;
            TextView tvVipMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvVipMonth == null) {
                break missingId;
            }
            id = R.id.tvVipTips;
            TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTips == null) {
                break missingId;
            }
            id = R.id.tvVipWeek;
            TextView tvVipWeek = ViewBindings.findChildViewById(rootView, id);
            if (tvVipWeek == null) {
                break missingId;
            }
            id = R.id.tvVipYear;
            TextView tvVipYear = ViewBindings.findChildViewById(rootView, id);
            if (tvVipYear == null) {
                break missingId;
            }
            id = R.id.vp2Vip;
            RecyclerView vp2Vip = ViewBindings.findChildViewById(rootView, id);
            if (vp2Vip == null) {
                break missingId;
            }
            // Reached only when all twenty-five lookups have succeeded.
            return new VipBinding(rootView, autoScrollView, btnLifeMember, btnVipMonth, btnVipWeek, btnVipYear, groupLifeMember, groupVipYear, ivClose, ivLifeMember, ivVipMonth, ivVipWeek, ivVipYear, lavLifeMemberHot, subscribeButton, tvLifeMemberPrice, tvPolicy, tvSub, tvVipAds, tvVipContinue, tvVipMonth, tvVipTips, tvVipWeek, tvVipYear, vp2Vip);
        }
        // id still holds the failed lookup's id, because the break skips every later assignment.
        String missingId = rootView.getResources().getResourceName(id);
        // The error type is NullPointerException, so a caller that catches only
        // IllegalStateException or similar will not see it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
