/*
 * Binds the three views of the theme triple loading overlay: a background, a progress indicator
 * and a text. Inflation goes through bind, which checks the ids in the order background,
 * indicator, text, and returns a binding only when all three are present; otherwise it throws
 * naming the first missing id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for theme_triple_loading: each field is the view whose id has the field's name.
 */
public final class ThemeTripleLoadingBinding implements ViewBinding {
    private final View rootView;
    public final View loadingBackground;
    public final ProgressBar loadingIndicator;
    public final TextView loadingText;

    private ThemeTripleLoadingBinding(View rootView, View loadingBackground, ProgressBar loadingIndicator, TextView loadingText) {
        this.rootView = rootView;
        this.loadingBackground = loadingBackground;
        this.loadingIndicator = loadingIndicator;
        this.loadingText = loadingText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is left detached and without parent-derived layout
     * params.
     */
    public static ThemeTripleLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach; addView does it afterwards only when asked, which is why
     * parent must be non-null whenever attachToParent is true.
     */
    public static ThemeTripleLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_triple_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeTripleLoadingBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // If loadingIndicator and loadingText are both missing, id stops at loadingIndicator and
        // only that name appears in the error.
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
            id = R.id.loadingText;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }
            return new ThemeTripleLoadingBinding(rootView, loadingBackground, loadingIndicator, loadingText);
        }
        // Converts the numeric id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
