/*
 * Binds the two views of the theme group loading overlay, a background and a progress indicator.
 * inflate builds the layout and passes it to bind, which either returns both views or throws,
 * naming the first id it could not find.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for theme_group_loading: each field is the view whose id has the field's name.
 */
public final class ThemeGroupLoadingBinding implements ViewBinding {
    private final View rootView;
    public final View loadingBackground;
    public final ProgressBar loadingIndicator;

    /**
     * Only bind constructs this, after both lookups succeed, so neither field is null.
     */
    private ThemeGroupLoadingBinding(View rootView, View loadingBackground, ProgressBar loadingIndicator) {
        this.rootView = rootView;
        this.loadingBackground = loadingBackground;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ThemeGroupLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent, when given, only supplies layout params during inflation; the root is attached by
     * addView afterwards and only when attachToParent is true, so true with a null parent throws.
     */
    public static ThemeGroupLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_group_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeGroupLoadingBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Breaking out of this block skips the return; id then holds whichever lookup failed, with
        // loadingBackground checked first.
        missingId: {
            id = R.id.loadingBackground;
            View loadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (loadingBackground == null) {
                break missingId;
            }
            id = R.id.loadingIndicator;
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }
            return new ThemeGroupLoadingBinding(rootView, loadingBackground, loadingIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
