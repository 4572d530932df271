/*
 * Binds the DIY icons layout's four color and selection views by id. inflate builds the tree and
 * hands it to bind, which looks the views up in field order and either returns a complete binding
 * or throws naming the first id it could not find, so with two views missing only the earlier one
 * is reported.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for diy_icons: each field is the view whose id has the field's name.
 */
public final class DiyIconsBinding implements ViewBinding {
    private final View rootView;
    public final View bgColorView;
    public final View bgSelectView;
    public final View iconColorView;
    public final View iconSelectView;

    /**
     * Private, so every instance comes from bind and holds four non-null views.
     */
    private DiyIconsBinding(View rootView, View bgColorView, View bgSelectView, View iconColorView, View iconSelectView) {
        this.rootView = rootView;
        this.bgColorView = bgColorView;
        this.bgSelectView = bgSelectView;
        this.iconColorView = iconColorView;
        this.iconSelectView = iconSelectView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DiyIconsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating without attaching still gives the root layout params from parent; addView then
     * attaches only when attachToParent is true, which needs a non-null parent.
     */
    public static DiyIconsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.diy_icons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DiyIconsBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            // findChildViewById searches the root's children and their descendants, not the root
            // itself; a root that is not a ViewGroup fails here on bgColorView.
            id = R.id.bgColorView;
            View bgColorView = ViewBindings.findChildViewById(rootView, id);
            if (bgColorView == null) {
                break missingId;
            }
            id = R.id.bgSelectView;
            View bgSelectView = ViewBindings.findChildViewById(rootView, id);
            if (bgSelectView == null) {
                break missingId;
            }
            id = R.id.iconColorView;
            View iconColorView = ViewBindings.findChildViewById(rootView, id);
            if (iconColorView == null) {
                break missingId;
            }
            id = R.id.iconSelectView;
            View iconSelectView = ViewBindings.findChildViewById(rootView, id);
            if (iconSelectView == null) {
                break missingId;
            }
            return new DiyIconsBinding(rootView, bgColorView, bgSelectView, iconColorView, iconSelectView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
