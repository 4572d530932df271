package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Plain holder with no inflate or bind; callers must supply both views already found.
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

    @Override
    public final View getRoot()
    {
        return rootView;
    }
}
