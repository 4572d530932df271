/*
 * Gives typed access to the views of the inflated dialog_bottom_sheet_widget_detail tree, so
 * callers need not repeat findViewById lookups. Both inflate overloads end in bind. bind resolves
 * each required id below the root in declaration order and builds the binding only when every
 * lookup succeeds. The first missing id stops it with a NullPointerException naming that id. The
 * included unlock layout is held as its own data binding rather than as a plain View, and all
 * fields are final, set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.IndicatorView;
import com.lorvotec.shortcut.common.widget.RatioFrameLayout;

/**
 * View binding for dialog_bottom_sheet_widget_detail (WidgetDetailDialog): each field is the view
 * whose id has the field's name; layoutUnlock is the data binding of the included
 * layout_gems_or_ad_unlock.
 */
public final class DialogBottomSheetWidgetDetailBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final RatioFrameLayout flVp;
    public final IndicatorView indicator;
    public final ImageView ivClose;
    public final ProgressLayoutBinding layoutUnlock;
    public final RelativeLayout rl;
    public final TextView tvSize;
    public final TextView tvTitle;
    public final View view;
    public final ViewPager2 viewPager;

    /**
     * Private, so instances come only from bind, after each view lookup has been checked against
     * null.
     */
    private DialogBottomSheetWidgetDetailBinding(View rootView, AdViewLayout adContainer, RatioFrameLayout flVp, IndicatorView indicator, ImageView ivClose, ProgressLayoutBinding layoutUnlock, RelativeLayout rl, TextView tvSize, TextView tvTitle, View view, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.flVp = flVp;
        this.indicator = indicator;
        this.ivClose = ivClose;
        this.layoutUnlock = layoutUnlock;
        this.rl = rl;
        this.tvSize = tvSize;
        this.tvTitle = tvTitle;
        this.view = view;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes are not resolved against any
     * container, and the caller must attach the root itself.
     */
    public static DialogBottomSheetWidgetDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater even when not attaching, so the root gets layout params
     * built for that container. Attaching is then done by addView here, so when attachToParent is
     * true parent must be non-null, or addView throws NullPointerException.
     */
    public static DialogBottomSheetWidgetDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_bottom_sheet_widget_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups use ViewBindings.findChildViewById, which searches below rootView and does not match
     * rootView itself.
     */
    public static DialogBottomSheetWidgetDetailBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The only normal exit is the return at the end of this labeled block. Any break leaves id
        // holding the failed lookup, so the code after the block runs only on failure.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.flVp;
            RatioFrameLayout flVp = ViewBindings.findChildViewById(rootView, id);
            if (flVp == null) {
                break missingId;
            }
            id = R.id.indicator;
            IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.layoutUnlock;
            View layoutUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnlockView == null) {
                break missingId;
            }
            // The include's root is wrapped by DataBindingUtil into a ProgressLayoutBinding, and
            // that result is stored without a null check of its own.
            ProgressLayoutBinding layoutUnlock = DataBindingUtil.bind(layoutUnlockView);
            id = R.id.rl;
            RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
            if (rl == null) {
                break missingId;
            }
            id = R.id.tvSize;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new DialogBottomSheetWidgetDetailBinding(rootView, adContainer, flVp, indicator, ivClose, layoutUnlock, rl, tvSize, tvTitle, view, viewPager);
        }
        // Turns the int id into a resource name, such as package:id/flVp when the flVp lookup
        // failed, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
