/*
 * Builds a view binding for the activity_mine layout. inflate creates the root without attaching
 * it, optionally adds it to the parent, and then bind checks for the RecyclerView under the root
 * before wrapping both. The root is cast to ConstraintLayout, so bind needs a root of that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for activity_mine (MineActivity): a ConstraintLayout root holding the RecyclerView.
 */
public final class RecyclerLayoutBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;

    public RecyclerLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerView)
    {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot()
    {
        return rootLayout;
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater) {
        // No parent, so the root receives no container layout parameters.
        return inflate(inflater, null, false);
    }

    public static RecyclerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attachment happens below, and only when requested.
        View root = inflater.inflate(R.layout.activity_mine, parent, false);
        if (attachToParent) {
            // Throws a NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerLayoutBinding bind(View rootView) {
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            // The message carries the full resource name of the missing id.
            String missingId = rootView.getResources().getResourceName(R.id.recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RecyclerLayoutBinding((ConstraintLayout) rootView, recyclerView);
    }
}
