package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout root and its RecyclerView as given; nothing here looks views up or
 * checks them.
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
}
