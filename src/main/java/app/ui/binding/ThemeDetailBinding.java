/*
 * Binds theme_detail: bind resolves eight required children by id, stops at the first missing one
 * and throws with its resource name, and only a complete set reaches the private constructor.
 * Several fields share a type, pager and viewPager both being ViewPager2 and progress and
 * progressBar both ProgressBar, so each pair is told apart only by its id. Swapping those ids in
 * the layout would swap the fields without any error, since the casts still succeed. inflate
 * builds the tree detached and adds it to parent only on request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lihang.ShadowLayout;

/**
 * View binding for theme_detail: each field is the view whose id has the field's name.
 */
public final class ThemeDetailBinding implements ViewBinding {
    private final View rootView;
    public final ImageView ivComplete;
    public final ImageView ivGet;
    /**
     * Distinct from viewPager; both are ViewPager2, so only the id decides which view lands here.
     */
    public final ViewPager2 pager;
    public final ProgressBar progress;
    /**
     * Same type as progress; the id is the only thing separating the two fields.
     */
    public final ProgressBar progressBar;
    public final ShadowLayout slRewardAdTag;
    public final TextView tvDownload;
    public final ViewPager2 viewPager;

    /**
     * Only bind calls this, after all eight lookups succeeded, so no argument is null.
     */
    private ThemeDetailBinding(View rootView, ImageView ivComplete, ImageView ivGet, ViewPager2 pager, ProgressBar progress, ProgressBar progressBar, ShadowLayout slRewardAdTag, TextView tvDownload, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivComplete = ivComplete;
        this.ivGet = ivGet;
        this.pager = pager;
        this.progress = progress;
        this.progressBar = progressBar;
        this.slRewardAdTag = slRewardAdTag;
        this.tvDownload = tvDownload;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so nothing is attached and the root gets no container layout params.
     */
    public static ThemeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root; a true attachToParent needs a
        // non-null parent for the addView below.
        View root = inflater.inflate(R.layout.theme_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if progressBar is missing, ivComplete, ivGet, pager and progress are found first,
     * id is R.id.progressBar at the break, and slRewardAdTag onward is never searched.
     */
    public static ThemeDetailBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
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
            id = R.id.pager;
            // The result is implicitly cast to ViewPager2; a view of another class under this id
            // throws ClassCastException instead of the missing-view error.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.slRewardAdTag;
            ShadowLayout slRewardAdTag = ViewBindings.findChildViewById(rootView, id);
            if (slRewardAdTag == null) {
                break missingId;
            }
            id = R.id.tvDownload;
            TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvDownload == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // Reached only when all eight lookups found a view.
            return new ThemeDetailBinding(rootView, ivComplete, ivGet, pager, progress, progressBar, slRewardAdTag, tvDownload, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown for the first missing child, so callers never see a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
