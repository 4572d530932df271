/*
 * Gives typed access to the four views of the media_component layout, each typed as its field
 * declares. inflate builds the layout and hands its root to bind. bind requires every id and
 * either returns a fully populated, immutable instance or throws, naming the first id it could not
 * find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for media_component: each field is the view whose id has the field's name.
 */
public final class MediaComponentBinding implements ViewBinding {
    private final View rootView;
    public final View albumBg;
    public final ImageView ivPreview;
    public final ImageView ivStylus;
    public final TextView tvMediaContent;

    private MediaComponentBinding(View rootView, View albumBg, ImageView ivPreview, ImageView ivStylus, TextView tvMediaContent) {
        this.rootView = rootView;
        this.albumBg = albumBg;
        this.ivPreview = ivPreview;
        this.ivStylus = ivStylus;
        this.tvMediaContent = tvMediaContent;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static MediaComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is never left to the inflater. With attachToParent true, addView puts the root
     * into parent, so parent must then be non-null.
     */
    public static MediaComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.media_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MediaComponentBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Example: if albumBg and ivPreview exist but ivStylus does not, the third check breaks
        // out with id set to R.id.ivStylus. The exception then reads "Missing required view with
        // ID: " followed by that id's full resource name.
        missingId: {
            id = R.id.albumBg;
            View albumBg = ViewBindings.findChildViewById(rootView, id);
            if (albumBg == null) {
                break missingId;
            }
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }
            id = R.id.ivStylus;
            ImageView ivStylus = ViewBindings.findChildViewById(rootView, id);
            if (ivStylus == null) {
                break missingId;
            }
            id = R.id.tvMediaContent;
            TextView tvMediaContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMediaContent == null) {
                break missingId;
            }
            return new MediaComponentBinding(rootView, albumBg, ivPreview, ivStylus, tvMediaContent);
        }
        // getResourceName gives the package:type/entry form, so the message identifies the missing
        // id exactly.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
