/*
 * Builds one of three objects on demand, chosen by an integer type fixed at construction. Type 0
 * inflates the library-success header layout, checks that each required child view exists, and
 * wraps seven of them in a LayoutLibrarySuccessBinding. Type 1 creates a LibraryScrollListener,
 * and any other type creates an OnboardingAdapter fed by the introduce screen's view model. The
 * stored activity is cast by type, so types 0 and 1 need a LibrarySuccessActivity and every other
 * type needs an IntroduceActivity. Otherwise invoke throws ClassCastException.
 */
package com.lorvotec.shortcut.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.adapter.OnboardingAdapter;
import com.lorvotec.shortcut.common.base.BaseActivity;
import com.lorvotec.shortcut.common.viewmodel.FeatureIntroduceViewModel;
import com.lorvotec.shortcut.common.widget.AdViewLayout;
import com.lorvotec.shortcut.common.widget.RatioCardView;

import app.ui.binding.LayoutLibrarySuccessBinding;
import app.util2.ShortcutUtils;

import kotlin.jvm.functions.Function0;

/**
 * Implements Function0 so the same class can serve as a no-argument factory for each kind of
 * object, for example as a lazy initializer.
 */
public final class LibrarySuccessHeaderFactory implements Function0 {
    /**
     * Selects the branch in invoke: 0 gives the header binding, 1 gives the scroll listener, and
     * any other value gives the onboarding adapter.
     */
    public final int type;
    /**
     * Held as the common base type and cast to the concrete activity that the branch for type
     * needs.
     */
    public final BaseActivity activity;

    public LibrarySuccessHeaderFactory(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                LibrarySuccessActivity successActivity = (LibrarySuccessActivity) this.activity;
                int requestCode = LibrarySuccessActivity.REQUEST_CODE;
                // The layout is inflated with no parent and not attached, so the returned view is
                // the layout's own root, detached from any hierarchy.
                View view = successActivity.getLayoutInflater().inflate(R.layout.item_library_success_headerview, null, false);
                // id of the last view looked up; reported when that view is missing
                int missingId = R.id.adContainer;
                // Each lookup is nested under the previous one succeeding, and missingId is
                // updated just before it. On failure, missingId therefore names the first view
                // that is absent.
                AdViewLayout adViewLayout = (AdViewLayout) ShortcutUtils.findViewInChildren(R.id.adContainer, view);
                if (adViewLayout != null) {
                    missingId = R.id.contentBarrier;
                    // Some views, like this barrier, are only checked for presence and are not
                    // passed to the binding. Removing them from the layout still makes inflation
                    // fail.
                    if ((Barrier) ShortcutUtils.findViewInChildren(R.id.contentBarrier, view) != null) {
                        missingId = R.id.cvIcon;
                        if ((RatioCardView) ShortcutUtils.findViewInChildren(R.id.cvIcon, view) != null) {
                            missingId = R.id.cvWallpaper;
                            if ((RatioCardView) ShortcutUtils.findViewInChildren(R.id.cvWallpaper, view) != null) {
                                missingId = R.id.iconGroup;
                                if ((Group) ShortcutUtils.findViewInChildren(R.id.iconGroup, view) != null) {
                                    missingId = R.id.ivIcon;
                                    if ((ImageView) ShortcutUtils.findViewInChildren(R.id.ivIcon, view) != null) {
                                        missingId = R.id.ivIconSuccess;
                                        if ((ImageView) ShortcutUtils.findViewInChildren(R.id.ivIconSuccess, view) != null) {
                                            missingId = R.id.ivWallpaper;
                                            ImageView wallpaperImage = (ImageView) ShortcutUtils.findViewInChildren(R.id.ivWallpaper, view);
                                            if (wallpaperImage != null) {
                                                missingId = R.id.ivWallpaperSuccess;
                                                if ((ImageView) ShortcutUtils.findViewInChildren(R.id.ivWallpaperSuccess, view) != null) {
                                                    missingId = R.id.ivWidgetSuccess;
                                                    ImageView widgetSuccessImage = (ImageView) ShortcutUtils.findViewInChildren(R.id.ivWidgetSuccess, view);
                                                    if (widgetSuccessImage != null) {
                                                        missingId = R.id.lottieSuccess;
                                                        if ((LottieAnimationView) ShortcutUtils.findViewInChildren(R.id.lottieSuccess, view) != null) {
                                                            missingId = R.id.rvWidget;
                                                            RecyclerView recyclerView = (RecyclerView) ShortcutUtils.findViewInChildren(R.id.rvWidget, view);
                                                            if (recyclerView != null) {
                                                                missingId = R.id.tvSuccess;
                                                                if ((TextView) ShortcutUtils.findViewInChildren(R.id.tvSuccess, view) != null) {
                                                                    missingId = R.id.wallpaperGroup;
                                                                    Group wallpaperGroup = (Group) ShortcutUtils.findViewInChildren(R.id.wallpaperGroup, view);
                                                                    if (wallpaperGroup != null) {
                                                                        missingId = R.id.widgetGroup;
                                                                        Group widgetGroup = (Group) ShortcutUtils.findViewInChildren(R.id.widgetGroup, view);
                                                                        if (widgetGroup != null) {
                                                                            // Reached only when all fourteen lookups succeed.
                                                                            // The root must be a ConstraintLayout, or the cast
                                                                            // throws ClassCastException.
                                                                            return new LayoutLibrarySuccessBinding((ConstraintLayout) view, adViewLayout, wallpaperImage, widgetSuccessImage, recyclerView, wallpaperGroup, widgetGroup);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // For example, if cvIcon is absent, missingId holds R.id.cvIcon, and the message
                // carries that ID's full resource name from getResourceName.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            }
            case 1: {
                LibrarySuccessActivity successActivity = (LibrarySuccessActivity) this.activity;
                int requestCode = LibrarySuccessActivity.REQUEST_CODE;
                // The listener is tied to this success activity.
                return new LibraryScrollListener(successActivity);
            }
            default: {
                IntroduceActivity introduceActivity = (IntroduceActivity) this.activity;
                // Resolves the activity's introViewModel holder with getValue and passes the
                // FeatureIntroduceViewModel to the adapter.
                return new OnboardingAdapter((FeatureIntroduceViewModel) introduceActivity.introViewModel.getValue());
            }
        }
    }
}
