/*
 * Binds the activity_introduce layout: inflate creates it, and bind collects six views by id,
 * adContainer through ivClose in field order, before the private constructor stores them. bind
 * stops at the first absent id with a NullPointerException naming it, so no binding exists with a
 * null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.IndicatorView;

/**
 * View binding for activity_introduce: each field is the view whose id has the field's name.
 */
public final class ActivityIntroduceBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    /**
     * adLayout is a second AdViewLayout with its own id, looked up independently of adContainer.
     */
    public final AdViewLayout adLayout;
    public final ViewPager2 viewPager;
    public final IndicatorView indicatorIntroduce;
    public final TextView tvStart;
    public final ImageView ivClose;

    private ActivityIntroduceBinding(View rootView, AdViewLayout adContainer, AdViewLayout adLayout, ViewPager2 viewPager,
            IndicatorView indicatorIntroduce, TextView tvStart, ImageView ivClose) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.viewPager = viewPager;
        this.indicatorIntroduce = indicatorIntroduce;
        this.tvStart = tvStart;
        this.ivClose = ivClose;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The root is inflated without a parent, so it carries no layout params and is returned
     * unattached.
     */
    public static ActivityIntroduceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityIntroduceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false. The explicit addView that
        // follows requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_introduce, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityIntroduceBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Control can pass beyond this block only by break, as every complete path returns inside
        // it; id then names the view that was not found.
        missingId: {
            id = R.id.adContainer;
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.adLayout;
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            // A view found under this id is cast to ViewPager2 on assignment; a view of a
            // different class throws ClassCastException instead of producing the missing-view
            // message.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.indicatorIntroduce;
            IndicatorView indicatorIntroduce = ViewBindings.findChildViewById(rootView, id);
            if (indicatorIntroduce == null) {
                break missingId;
            }
            id = R.id.tvStart;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            return new ActivityIntroduceBinding(rootView, adContainer, adLayout, viewPager, indicatorIntroduce, tvStart, ivClose);
        }
        // If ivClose were the absent view, the message would end with the package name and
        // :id/ivClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
