/*
 * Builds a view binding for the splash layout and refuses to build it unless both animation views
 * exist. inflate always inflates without attaching, adds the root to the parent itself when asked,
 * and then calls bind. bind looks up each animation view by id under the root and throws if one is
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for activity_splash: the splash animation and the overlay animation that
 * SplashActivity plays, over a FrameLayout root.
 */
public final class LottieBinding implements ViewBinding
{
    private final View rootView;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LottieAnimationView overlayAnimationView;

    private LottieBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView, @NonNull LottieAnimationView overlayAnimationView)
    {
        this.rootView = rootView;
        this.animationView = animationView;
        this.overlayAnimationView = overlayAnimationView;
    }

    @Override
    @NonNull
    public final View getRoot()
    {
        return rootView;
    }

    public static LottieBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    public static LottieBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater itself never attaches; attaching is done below, and only
        // when asked.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LottieBinding bind(View rootView) {
        // id always holds the last id looked up, so a failure names the first missing view; if
        // animationView is found but overlayAnimationView is not, the message names
        // overlayAnimationView.
        int id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = R.id.overlayAnimationView;
            LottieAnimationView overlayAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (overlayAnimationView != null) {
                return new LottieBinding(rootView, animationView, overlayAnimationView);
            }
        }
        // getResourceName returns the full package:type/entry name for the id, which goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
