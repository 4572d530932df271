/*
 * Holds direct references to the views of the theme_detail_widget layout so callers avoid repeated
 * lookups. inflate creates the layout and hands its root to bind. bind looks up every required
 * child by id, wraps the three included layouts in their own bindings, and fails on the first id
 * it cannot find. All fields are final and set once by the private constructor, so getRoot and the
 * fields always describe the same tree.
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

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

/**
 * View binding for theme_detail_widget: each field is the view whose id has the field's name.
 */
public final class ThemeDetailWidgetBinding implements ViewBinding {
    /**
     * The view passed to bind. When inflate is used, this is the layout's own root, not the
     * parent.
     */
    private final View rootView;
    public final View editEntry;
    public final LottieAnimationView editLottie;
    /**
     * emptyLayout, layoutTestUnlock and loadingLayout hold bindings of included layouts rather
     * than views. Each is built from the view found under that id.
     */
    public final EmptyHintBaseBinding emptyLayout;
    public final UnlockBaseBinding2 layoutTestUnlock;
    public final LoadingBinding loadingLayout;
    public final LottieAnimationView lottieView;
    public final RecyclerView rvWidgets;
    public final View slideView;
    public final TextView tvEditGuide;

    private ThemeDetailWidgetBinding(View rootView, View editEntry, LottieAnimationView editLottie, EmptyHintBaseBinding emptyLayout, UnlockBaseBinding2 layoutTestUnlock, LoadingBinding loadingLayout, LottieAnimationView lottieView, RecyclerView rvWidgets, View slideView, TextView tvEditGuide) {
        this.rootView = rootView;
        this.editEntry = editEntry;
        this.editLottie = editLottie;
        this.emptyLayout = emptyLayout;
        this.layoutTestUnlock = layoutTestUnlock;
        this.loadingLayout = loadingLayout;
        this.lottieView = lottieView;
        this.rvWidgets = rvWidgets;
        this.slideView = slideView;
        this.tvEditGuide = tvEditGuide;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ThemeDetailWidgetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only to derive layout params and is told not to attach, so it
     * returns the new root instead of parent. The root is then added by hand. When attachToParent
     * is true, parent must be non-null or addView throws a NullPointerException.
     */
    public static ThemeDetailWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.theme_detail_widget, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeDetailWidgetBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // A break leaves the labelled block as soon as a lookup returns null. Only the first
        // missing id in this order is reported, even when several are absent.
        missingId: {
            id = R.id.editEntry;
            View editEntry = ViewBindings.findChildViewById(rootView, id);
            if (editEntry == null) {
                break missingId;
            }
            id = R.id.editLottie;
            // findChildViewById is generic, so the type comes from the assignment. A view with
            // this id but another class fails with ClassCastException, not with the missing-view
            // error.
            LottieAnimationView editLottie = ViewBindings.findChildViewById(rootView, id);
            if (editLottie == null) {
                break missingId;
            }
            id = R.id.emptyLayout;
            View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayoutView == null) {
                break missingId;
            }
            // This include is bound through DataBindingUtil with the default component. The other
            // two includes use their own static bind.
            EmptyHintBaseBinding emptyLayout = DataBindingUtil.bind(emptyLayoutView);
            id = R.id.layoutTestUnlock;
            View layoutTestUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (layoutTestUnlockView == null) {
                break missingId;
            }
            UnlockBaseBinding2 layoutTestUnlock = UnlockBaseBinding2.bind(layoutTestUnlockView);
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingBinding loadingLayout = LoadingBinding.bind(loadingLayoutView);
            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }
            id = R.id.rvWidgets;
            RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
            if (rvWidgets == null) {
                break missingId;
            }
            id = R.id.slideView;
            View slideView = ViewBindings.findChildViewById(rootView, id);
            if (slideView == null) {
                break missingId;
            }
            id = R.id.tvEditGuide;
            TextView tvEditGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvEditGuide == null) {
                break missingId;
            }
            return new ThemeDetailWidgetBinding(rootView, editEntry, editLottie, emptyLayout, layoutTestUnlock, loadingLayout, lottieView, rvWidgets, slideView, tvEditGuide);
        }
        // getResourceName turns the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
