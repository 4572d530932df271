/*
 * Gives typed access to the four views of the language_selector layout. inflate creates the layout
 * and passes its root to bind. bind looks the ids up in field order and returns an instance only
 * when all of them are present; otherwise it throws a NullPointerException naming the first absent
 * id. The views under adContainer and adLayout must be AdViewLayouts, and the one under
 * ivLanguageSelect an ImageView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for language_selector: each field is the view whose id has the field's name.
 */
public final class LanguageSelectorBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adContainer;
    public final AdViewLayout adLayout;
    public final ImageView ivLanguageSelect;
    public final RecyclerView rvLanguage;

    private LanguageSelectorBinding(View rootView, AdViewLayout adContainer, AdViewLayout adLayout, ImageView ivLanguageSelect, RecyclerView rvLanguage) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.ivLanguageSelect = ivLanguageSelect;
        this.rvLanguage = rvLanguage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attaching, so the root gets no layout params from a
     * container.
     */
    public static LanguageSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LanguageSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.language_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LanguageSelectorBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Every break skips the return and lands on the throw, with id still holding the failed
        // lookup. For instance, a layout lacking ivLanguageSelect fails after both ad containers
        // were found, and the message names ivLanguageSelect.
        missingId: {
            id = R.id.adContainer;
            // The generic result is cast when it is assigned. So a view of another class under
            // this id fails with ClassCastException rather than the missing-view message.
            AdViewLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }
            id = R.id.adLayout;
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.ivLanguageSelect;
            ImageView ivLanguageSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivLanguageSelect == null) {
                break missingId;
            }
            id = R.id.rvLanguage;
            RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, id);
            if (rvLanguage == null) {
                break missingId;
            }
            return new LanguageSelectorBinding(rootView, adContainer, adLayout, ivLanguageSelect, rvLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
