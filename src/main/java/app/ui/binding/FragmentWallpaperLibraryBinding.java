/*
 * Inflates fragment_wallpaper_library, or wraps a view that is already inflated. It finds the
 * loading container, wraps it in a LoadingBinding, and finds the list. Construction happens only
 * in bind, after both lookups succeed; otherwise bind throws with the resource name of the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for fragment_wallpaper_library: each field is the view whose id has the field's name.
 */
public final class FragmentWallpaperLibraryBinding implements ViewBinding {
    private final View rootView;
    /**
     * A nested binding rather than a view: LoadingBinding.bind builds it from the container found
     * under the loadingLayout id.
     */
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvList;

    private FragmentWallpaperLibraryBinding(View rootView, LoadingBinding loadingLayout, RecyclerView rvList) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.rvList = rvList;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentWallpaperLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets attachToParent false so the parent only shapes the layout params; the root
     * is added here when asked. A null parent with attachToParent true throws at addView.
     */
    public static FragmentWallpaperLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_wallpaper_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentWallpaperLibraryBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // loadingLayout is checked first. If it is missing, id stays R.id.loadingLayout and rvList
        // is never searched; if it is found but rvList is not, the message names rvList.
        missingId: {
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            // Built before rvList is looked up, so this nested binding exists even when the next
            // lookup fails.
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvList;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }
            return new FragmentWallpaperLibraryBinding(rootView, loadingLayout, rvList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
