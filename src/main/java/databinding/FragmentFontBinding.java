/*
 * Gives typed access to the views of the fragment_font layout. inflate creates the layout and
 * passes its root to bind. bind finds each required id in turn and either returns an instance
 * holding all four views or throws, naming the first id it could not find. layoutTestUnlock is
 * exposed as an UnlockBaseBinding2 built from the found view, not as the raw view. Every field is
 * final and set once in the private constructor, which only bind calls.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.UnlockBaseBinding2;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for fragment_font: each field is the view whose id has the field's name.
 */
public final class FragmentFontBinding implements ViewBinding {
    private final View rootView;
    public final View bgFont;
    public final UnlockBaseBinding2 layoutTestUnlock;
    public final RecyclerView rvView;
    public final TextView tvLeft;

    private FragmentFontBinding(View rootView, View bgFont, UnlockBaseBinding2 layoutTestUnlock, RecyclerView rvView, TextView tvLeft) {
        this.rootView = rootView;
        this.bgFont = bgFont;
        this.layoutTestUnlock = layoutTestUnlock;
        this.rvView = rvView;
        this.tvLeft = tvLeft;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached.
     */
    public static FragmentFontBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and addView does the attaching afterwards. So
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static FragmentFontBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_font, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentFontBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each failed lookup breaks out of this block and skips the return. For example, if rvView
        // is absent, id is R.id.rvView and the message ends with that id's resource name in the
        // package:id/rvView form.
        missingId: {
            id = R.id.bgFont;
            View bgFont = ViewBindings.findChildViewById(rootView, id);
            if (bgFont == null) {
                break missingId;
            }
            id = R.id.layoutTestUnlock;
            View layoutTestUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTestUnlockView == null) {
                break missingId;
            }
            UnlockBaseBinding2 layoutTestUnlock = UnlockBaseBinding2.bind(layoutTestUnlockView);
            id = R.id.rvView;
            RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
            if (rvView == null) {
                break missingId;
            }
            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }
            return new FragmentFontBinding(rootView, bgFont, layoutTestUnlock, rvView, tvLeft);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
