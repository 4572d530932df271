/*
 * Gives typed access to the views of the inflated diy_change_icon tree: an icon list, three text
 * views and three included layouts held as their own bindings. Inflation ends in bind, which
 * checks ids in declaration order and throws a NullPointerException naming the first missing one.
 * Each include is first found as a plain View and only then wrapped. The empty hint goes through
 * DataBindingUtil, and the unlock and loading layouts through their own static bind methods. A
 * binding is built only after every include's root has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for diy_change_icon: each field is the view whose id has the field's name.
 */
public final class DiyChangeIconBinding implements ViewBinding {
    private final View rootView;
    /**
     * The three include fields are bindings of those layouts, not Views.
     */
    public final EmptyHintBaseBinding emptyLayout;
    public final UnlockBaseBinding2 layoutTestUnlock;
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvIcons;
    public final TextView tvInstallAll;
    public final TextView tvInstallAllTest;
    public final TextView tvSelect;

    private DiyChangeIconBinding(View rootView, EmptyHintBaseBinding emptyLayout, UnlockBaseBinding2 layoutTestUnlock, LoadingBinding loadingLayout, RecyclerView rvIcons, TextView tvInstallAll, TextView tvInstallAllTest, TextView tvSelect) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.layoutTestUnlock = layoutTestUnlock;
        this.loadingLayout = loadingLayout;
        this.rvIcons = rvIcons;
        this.tvInstallAll = tvInstallAll;
        this.tvInstallAllTest = tvInstallAllTest;
        this.tvSelect = tvSelect;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DiyChangeIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since the root is attached here by
     * addView rather than by the inflater.
     */
    public static DiyChangeIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.diy_change_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nested bind calls run in the middle of this sequence. An exception they raise propagates
     * out unchanged, and any ids after them are then not checked.
     */
    public static DiyChangeIconBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The only normal exit is the return at the end of this block; each break leaves id naming
        // the failed lookup for the throw below.
        missingId: {
            id = R.id.emptyLayout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // Unlike the other two includes, this one is wrapped through DataBindingUtil, and its
            // result is stored without a null check.
            EmptyHintBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.layoutTestUnlock;
            View layoutTestUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTestUnlockView == null) {
                break missingId;
            }
            // Hands the found include root to UnlockBaseBinding2.bind; only the presence of that
            // root is checked here.
            UnlockBaseBinding2 layoutTestUnlock = UnlockBaseBinding2.bind(layoutTestUnlockView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvIcons;
            RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
            if (rvIcons == null) {
                break missingId;
            }
            id = R.id.tvInstallAll;
            TextView tvInstallAll = ViewBindings.findChildViewById(rootView, id);
            if (tvInstallAll == null) {
                break missingId;
            }
            id = R.id.tvInstallAllTest;
            TextView tvInstallAllTest = ViewBindings.findChildViewById(rootView, id);
            if (tvInstallAllTest == null) {
                break missingId;
            }
            id = R.id.tvSelect;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }
            return new DiyChangeIconBinding(rootView, emptyLayout, layoutTestUnlock, loadingLayout, rvIcons, tvInstallAll, tvInstallAllTest, tvSelect);
        }
        // Turns the failed int id into a name such as package:id/rvIcons for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
