/*
 * Finds the four views of the control center main screen by id and keeps them as final fields.
 * inflate creates the layout and passes its root to bind. bind searches for each view in order and
 * either returns a filled holder or throws, naming the first missing id. The class stays non-final
 * with a protected constructor so a subclass can reuse these fields, but bind and inflate here
 * always return this base type itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for control_center_main: each field is the view whose id has the field's name. The
 * editor screen's binding (ActivityControlCenterMainBinding) extends it, as the screen's listeners
 * cast to it.
 */
public class ControlCenterMainBinding implements ViewBinding {
    private final View rootView;
    public final ConstraintLayout clBottom;
    public final View controlCenterView;
    public final LinearLayout llEdit;
    public final LinearLayout llEditLayout;

    /**
     * Protected so that a subclass constructor can pass its views up. The views are stored without
     * checks, so a subclass that builds itself without bind gets no missing-view exception and can
     * hold null fields.
     */
    protected ControlCenterMainBinding(View rootView, ConstraintLayout clBottom, View controlCenterView, LinearLayout llEdit, LinearLayout llEditLayout) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.controlCenterView = controlCenterView;
        this.llEdit = llEdit;
        this.llEditLayout = llEditLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ControlCenterMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ControlCenterMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating unattached makes the returned view the layout root that bind searches. The
        // optional addView afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.control_center_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ControlCenterMainBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The search stops at the first missing view, and id then still holds that view's id. For
        // example, when llEdit is absent, llEditLayout is not searched and the message names
        // llEdit.
        missingId: {
            id = R.id.clBottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }
            id = R.id.controlCenterView;
            View controlCenterView = ViewBindings.findChildViewById(rootView, id);
            if (controlCenterView == null) {
                break missingId;
            }
            id = R.id.llEdit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }
            id = R.id.llEditLayout;
            LinearLayout llEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (llEditLayout == null) {
                break missingId;
            }
            return new ControlCenterMainBinding(rootView, clBottom, controlCenterView, llEdit, llEditLayout);
        }
        // getResourceName gives the full package:type/entry name of the missing id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
