/*
 * View binding that wraps an already inflated LinearLayout root and its one required RecyclerView.
 * bind() looks the list up and fails fast when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for fragment_widget_preview: a LinearLayout root holding the recyclerView.
 */
public final class RecyclerContainerBinding implements ViewBinding
{
    public final RecyclerView recyclerView;
    public final LinearLayout rootView;

    public RecyclerContainerBinding(LinearLayout rootView, RecyclerView recyclerView)
    {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static RecyclerContainerBinding bind(View rootView)
    {
        // Null here means the root has no child with that id.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recyclerView));
        }
        // The cast requires the root itself to be a LinearLayout.
        return new RecyclerContainerBinding((LinearLayout) rootView, recyclerView);
    }

    @Override
    public final View getRoot()
    {
        return rootView;
    }
}
