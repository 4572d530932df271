/*
 * Inflates fragment_library, or wraps a view that is already inflated, and keeps its tab strip and
 * pager in final fields. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so an instance exists only when both views were found. A layout lacking
 * either id makes bind throw instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for fragment_library: each field is the view whose id has the field's name.
 */
public final class FragmentLibraryBinding implements ViewBinding {
    private final View rootView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private FragmentLibraryBinding(View rootView, TabLayout tabLayout, ViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attachToParent forced to false, so the parent only supplies layout
     * params, and the root is then added by hand. When attachToParent is true, parent must be
     * non-null or addView throws.
     */
    public static FragmentLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLibraryBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A failed lookup breaks out of this block with id still holding that lookup's id. For
        // example, if tabLayout is found but viewPager is not, id is R.id.viewPager when control
        // reaches the throw, so the message names viewPager's resource.
        missingId: {
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new FragmentLibraryBinding(rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
