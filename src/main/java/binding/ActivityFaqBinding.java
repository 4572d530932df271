/*
 * Gives the FAQ screen typed access to its back-button frame and its list, found once by id. Both
 * inflate paths end in bind, which checks each required view in a fixed order and throws on the
 * first one missing.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for activity_faq: each field is the view whose id has the field's name.
 */
public final class ActivityFaqBinding implements ViewBinding {
    private final View rootView;
    public final FrameLayout flBack;
    public final RecyclerView rvFaq;

    private ActivityFaqBinding(View rootView, FrameLayout flBack, RecyclerView rvFaq) {
        this.rootView = rootView;
        this.flBack = flBack;
        this.rvFaq = rvFaq;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityFaqBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; parent only supplies layout params, and addView attaches
     * afterwards when asked, so parent must not be null when attachToParent is true.
     */
    public static ActivityFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityFaqBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A failed lookup leaves the labeled block with id still naming that view; only a full set
        // reaches the constructor.
        missingId: {
            id = R.id.flBack;
            FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
            if (flBack == null) {
                break missingId;
            }
            id = R.id.rvFaq;
            RecyclerView rvFaq = ViewBindings.findChildViewById(rootView, id);
            if (rvFaq == null) {
                break missingId;
            }
            return new ActivityFaqBinding(rootView, flBack, rvFaq);
        }
        // getResourceName gives the full name, in package:id/rvFaq form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
