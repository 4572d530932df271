/*
 * Holds the root ConstraintLayout and four views of the status page. Unlike the other bindings, it
 * has no inflate or bind, and its public constructor takes views the caller has already found.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lihang.ShadowLayout;

/**
 * View binding for layout_status_page, built by StatusPageView after it has looked up the views.
 */
public final class LayoutStatusPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Group errorGroup;

    public final TextView errorTV;

    public final CardView loadingBar;

    public final ShadowLayout retryBtn;

    /**
     * Stores the views as given, and nothing here checks them for null.
     */
    public LayoutStatusPageBinding(ConstraintLayout rootView, Group errorGroup, TextView errorTV,
            CardView loadingBar, ShadowLayout retryBtn) {
        this.rootView = rootView;
        this.errorGroup = errorGroup;
        this.errorTV = errorTV;
        this.loadingBar = loadingBar;
        this.retryBtn = retryBtn;
    }

    /**
     * Returns ConstraintLayout rather than View, so callers get the narrower type without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
