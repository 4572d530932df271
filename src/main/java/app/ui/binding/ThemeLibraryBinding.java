/*
 * Plain view binding for the theme library screen. inflate() builds the layout, finds the loading
 * include and the RecyclerView, and wraps them together with the RelativeLayout root. The loading
 * view is checked before the list, and a failed lookup at either step throws instead of returning
 * a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class ThemeLibraryBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvList;

    public ThemeLibraryBinding(RelativeLayout rootLayout, LoadingBinding loadingLayout, RecyclerView rvList) {
        this.rootLayout = rootLayout;
        this.loadingLayout = loadingLayout;
        this.rvList = rvList;
    }

    public static ThemeLibraryBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and without attaching, so the caller places the
        // root itself.
        View root = inflater.inflate(R.layout.fragment_theme_library, null, false);
        int id = R.id.loadingLayout;
        View loadingView = ViewBindings.findChildViewById(root, id);
        if (loadingView != null) {
            LoadingBinding loadingBinding = LoadingBinding.bind(loadingView);
            id = R.id.rvList;
            RecyclerView rvList = (RecyclerView) ViewBindings.findChildViewById(root, id);
            if (rvList != null) {
                return new ThemeLibraryBinding((RelativeLayout) root, loadingBinding, rvList);
            }
        }
        // id holds the first required view that could not be found
        String resourceName = root.getResources().getResourceName(id);
        // For example, if loadingLayout is present but rvList is missing, id is left at
        // R.id.rvList and the message ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
