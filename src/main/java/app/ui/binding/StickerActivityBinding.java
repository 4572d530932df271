/*
 * Binds sticker_activity, whose only required child is unlockLayout: inflate builds the tree
 * detached, and bind either wraps that child with the root or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for sticker_activity: each field is the view whose id has the field's name.
 */
public final class StickerActivityBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot.
     */
    private final View rootView;
    public final View unlockLayout;

    private StickerActivityBinding(View rootView, View unlockLayout) {
        this.rootView = rootView;
        this.unlockLayout = unlockLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static StickerActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StickerActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so the binding wraps the layout's own root; attaching requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.sticker_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StickerActivityBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        missingId: {
            // id is set before the lookup so the exception below can name it.
            id = R.id.unlockLayout;
            View unlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (unlockLayout == null) {
                break missingId;
            }
            return new StickerActivityBinding(rootView, unlockLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing unlockLayout produces this NullPointerException with its resource name, never
        // a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
