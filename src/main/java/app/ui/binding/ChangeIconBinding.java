/*
 * Binds the change_icon layout. inflate creates it, and bind walks thirteen ids in field order,
 * wrapping three of the found views in their own binding classes as it goes and passing everything
 * to the private constructor. The first id with no view under the root ends bind with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for change_icon: each field is the view whose id has the field's name.
 */
public final class ChangeIconBinding implements ViewBinding {
    private final View rootView;
    /**
     * emptyLayout, layoutTestUnlock and loadingLayout hold bindings built from found views rather
     * than the views themselves. bind checks that each of those views exists, but not the binding
     * made from it.
     */
    public final EmptyHintBaseBinding emptyLayout;
    public final View fontGuideLayout;
    public final TextView installCount;
    public final ImageView ivFont;
    public final UnlockBaseBinding2 layoutTestUnlock;
    public final LoadingBinding loadingLayout;
    public final RecyclerView rvIcons;
    public final RecyclerView rvNewFonts;
    public final TextView selectAllText;
    public final TextView tvHelp;
    public final TextView tvInstallAll;
    public final TextView tvSeeAll;
    public final TextView tvSelect;

    private ChangeIconBinding(View rootView, EmptyHintBaseBinding emptyLayout, View fontGuideLayout, TextView installCount, ImageView ivFont, UnlockBaseBinding2 layoutTestUnlock, LoadingBinding loadingLayout, RecyclerView rvIcons, RecyclerView rvNewFonts, TextView selectAllText, TextView tvHelp, TextView tvInstallAll, TextView tvSeeAll, TextView tvSelect) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.fontGuideLayout = fontGuideLayout;
        this.installCount = installCount;
        this.ivFont = ivFont;
        this.layoutTestUnlock = layoutTestUnlock;
        this.loadingLayout = loadingLayout;
        this.rvIcons = rvIcons;
        this.rvNewFonts = rvNewFonts;
        this.selectAllText = selectAllText;
        this.tvHelp = tvHelp;
        this.tvInstallAll = tvInstallAll;
        this.tvSeeAll = tvSeeAll;
        this.tvSelect = tvSelect;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with no parent leaves the root without layout params and unattached.
     */
    public static ChangeIconBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangeIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params while attach is false. The separate addView
        // below needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.change_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added before bind, so a missing view leaves it already attached to parent.
        return bind(root);
    }

    public static ChangeIconBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Only a break leaves this block without returning; the throw after it then reports the id
        // assigned most recently.
        missingId: {
            id = R.id.emptyLayout;
            // Searches the children of rootView and their subtrees, never rootView itself; a root
            // that is not a ViewGroup gives null and stops bind on emptyLayout.
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // Exceptions from DataBindingUtil.bind, and from the bind calls on UnlockBaseBinding2
            // and LoadingBinding below, escape directly rather than through the missing-view
            // message.
            EmptyHintBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.fontGuideLayout;
            View fontGuideLayout = ViewBindings.findChildViewById(rootView, id);
            if (fontGuideLayout == null) {
                break missingId;
            }
            id = R.id.installCount;
            TextView installCount = ViewBindings.findChildViewById(rootView, id);
            if (installCount == null) {
                break missingId;
            }
            id = R.id.ivFont;
            ImageView ivFont = ViewBindings.findChildViewById(rootView, id);
            if (ivFont == null) {
                break missingId;
            }
            id = R.id.layoutTestUnlock;
            View layoutTestUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTestUnlockView == null) {
                break missingId;
            }
            // Built before the remaining lookups, so if any later id is missing, this binding and
            // the others made so far are discarded.
            UnlockBaseBinding2 layoutTestUnlock = UnlockBaseBinding2.bind(layoutTestUnlockView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.rvIcons;
            // The view is cast to RecyclerView on assignment, so a view of another class with this
            // id throws ClassCastException.
            RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
            if (rvIcons == null) {
                break missingId;
            }
            id = R.id.rvNewFonts;
            RecyclerView rvNewFonts = ViewBindings.findChildViewById(rootView, id);
            if (rvNewFonts == null) {
                break missingId;
            }
            id = R.id.selectAllText;
            TextView selectAllText = ViewBindings.findChildViewById(rootView, id);
            if (selectAllText == null) {
                break missingId;
            }
            id = R.id.tvHelp;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }
            id = R.id.tvInstallAll;
            TextView tvInstallAll = ViewBindings.findChildViewById(rootView, id);
            if (tvInstallAll == null) {
                break missingId;
            }
            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }
            id = R.id.tvSelect;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }
            // Arguments must follow the constructor's parameter order. Several neighbours share
            // the TextView type, so a swap would still compile but fill the wrong fields.
            return new ChangeIconBinding(rootView, emptyLayout, fontGuideLayout, installCount, ivFont, layoutTestUnlock, loadingLayout, rvIcons, rvNewFonts, selectAllText, tvHelp, tvInstallAll, tvSeeAll, tvSelect);
        }
        // If tvSelect alone were absent, the message would end with the package name and
        // :id/tvSelect.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
