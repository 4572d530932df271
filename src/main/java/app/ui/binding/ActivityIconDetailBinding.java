/*
 * Builds a view binding for the activity_icon_detail layout, whose root is a ConstraintLayout.
 * inflate() creates a detached view tree and hands it to bind(). bind() looks up each required
 * child by id in a fixed order and stops at the first one that is absent. A complete set yields
 * one holder of the views plus a data binding for the included title. Any gap ends in a
 * NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

public final class ActivityIconDetailBinding implements ViewBinding
{

    public final AdViewLayout adContainer;
    public final LottieAnimationView animView;
    public final View bottomBg;
    public final FrameLayout fragmentContainer;
    public final FrameLayout fragmentFontContainer;
    /**
     * Data binding created over the included title view, rather than a plain view reference.
     */
    public final GemsUnlockFrameBinding titleBinding;
    /**
     * The inflated layout root; getRoot() returns it.
     */
    public final ConstraintLayout rootView;

    public ActivityIconDetailBinding(ConstraintLayout rootView, AdViewLayout adContainer, LottieAnimationView animView, View bottomBg, FrameLayout fragmentContainer, FrameLayout fragmentFontContainer, 
            GemsUnlockFrameBinding titleBinding)
    {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.animView = animView;
        this.bottomBg = bottomBg;
        this.fragmentContainer = fragmentContainer;
        this.fragmentFontContainer = fragmentFontContainer;
        this.titleBinding = titleBinding;
    }

    public static ActivityIconDetailBinding inflate(LayoutInflater inflater)
    {
        // A null parent with attachToRoot false leaves the tree detached, so the caller must add
        // getRoot() to a window or container itself.
        View root = inflater.inflate(R.layout.activity_icon_detail, null, false);
        return bind(root);
    }

    @Override
    public final View getRoot()
    {
        return rootView;
    }

    private static ActivityIconDetailBinding bind(View rootView)
    {
        // currentViewId always holds the id being looked up, so a fall-through can name exactly
        // that view. For example, if bottomBg is missing, the chain stops with currentViewId equal
        // to R.id.bottomBg.
        int currentViewId = R.id.adContainer;
        AdViewLayout adContainer = (AdViewLayout)ViewBindings.findChildViewById(rootView, R.id.adContainer);
        if (adContainer != null)
        {
            currentViewId = R.id.adFrameLayout;
            // adFrameLayout must exist for binding to succeed, yet it is only checked and never
            // stored in a field.
            ConstraintLayout adFrameLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, R.id.adFrameLayout);
            if (adFrameLayout != null)
            {
                currentViewId = R.id.bottomBg;
                View bottomBg = ViewBindings.findChildViewById(rootView, R.id.bottomBg);
                if (bottomBg != null)
                {
                    currentViewId = R.id.fragmentContainer;
                    FrameLayout fragmentContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
                    if (fragmentContainer != null)
                    {
                        currentViewId = R.id.fragmentFontContainer;
                        FrameLayout fragmentFontContainer = (FrameLayout)ViewBindings.findChildViewById(rootView, R.id.fragmentFontContainer);
                        if (fragmentFontContainer != null)
                        {
                            currentViewId = R.id.includeTitle;
                            View includeTitle = ViewBindings.findChildViewById(rootView, R.id.includeTitle);
                            if (includeTitle != null)
                            {
                                // The include's root view goes to DataBindingUtil.bind, which
                                // attaches the title's own generated binding to that view.
                                GemsUnlockFrameBinding titleBinding = (GemsUnlockFrameBinding)DataBindingUtil.bind(includeTitle);
                                currentViewId = R.id.animView;
                                LottieAnimationView animView = (LottieAnimationView)ViewBindings.findChildViewById(rootView, R.id.animView);
                                if (animView != null)
                                {
                                    return new ActivityIconDetailBinding((ConstraintLayout)rootView, adContainer, animView, bottomBg, fragmentContainer, fragmentFontContainer, titleBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(currentViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
