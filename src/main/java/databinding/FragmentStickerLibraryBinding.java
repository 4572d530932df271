/*
 * Gives typed access to the two views of fragment_sticker_library. inflate creates the layout and
 * hands its root to bind, which returns an instance only when both ids are found and otherwise
 * throws. The loadingLayout view is wrapped through LoadingBinding.bind, so callers get that
 * binding rather than the raw view. rvSticker is the RecyclerView itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.LoadingBinding;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for fragment_sticker_library: each field is the view whose id has the field's name.
 */
public final class FragmentStickerLibraryBinding implements ViewBinding {
    private final View rootView;
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvSticker;

    private FragmentStickerLibraryBinding(View rootView, LoadingBinding loadingLayout, RecyclerView rvSticker) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.rvSticker = rvSticker;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentStickerLibraryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentStickerLibraryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root layout params
        // from the parent without adding it. The addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.fragment_sticker_library, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentStickerLibraryBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Lookups run in field order, so loadingLayout is checked first. With both views missing,
        // the exception names loadingLayout, not rvSticker.
        missingId: {
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvSticker;
            RecyclerView rvSticker = ViewBindings.findChildViewById(rootView, id);
            if (rvSticker == null) {
                break missingId;
            }
            return new FragmentStickerLibraryBinding(rootView, loadingLayout, rvSticker);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
