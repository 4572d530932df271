package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot() returns animationView, never overlayAnimationView, so the overlay is not treated as
 * the layout root.
 */
public final class LottieBinding implements ViewBinding
{

    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final LottieAnimationView overlayAnimationView;

    public LottieBinding(@NonNull LottieAnimationView animationView, @NonNull LottieAnimationView overlayAnimationView)
    {
        this.animationView = animationView;
        this.overlayAnimationView = overlayAnimationView;
    }

    @Override
    @NonNull
    public final View getRoot()
    {
        return animationView;
    }
}
