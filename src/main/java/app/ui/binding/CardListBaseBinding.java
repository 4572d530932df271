/*
 * Holds the card, arrow icon and category list views for list-card bindings; ArrowsListBinding
 * fills them from its id map in the order card, icon, list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public abstract class CardListBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final RecyclerView categoryList;

    public CardListBaseBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, CardView cardView
            , ImageView arrowIcon
            , RecyclerView categoryList
    ) {
        // Zero local fields, which matches ArrowsListBinding's onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.arrowIcon = arrowIcon;
        this.categoryList = categoryList;
    }
}
