/*
 * Holds the six views of the dialog_set_wallpaper_ab_4 layout: the ad layout, a background view, a
 * progress bar and three text views. Inflating goes through bind, which finds each view once and
 * throws naming the first one absent, so every field of a built binding is non-null.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for dialog_set_wallpaper_ab_4: each field is the view whose id has the field's name.
 */
public final class DialogSetWallpaperAb4Binding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adLayout;
    public final View bgView;
    public final ProgressBar progressBar;
    public final TextView tvSetAll;
    public final TextView tvSetScreenlock;
    public final TextView tvSetWallpaper;

    /**
     * Private, and bind is the only caller, after all six lookups succeed.
     */
    private DialogSetWallpaperAb4Binding(View rootView, AdViewLayout adLayout, View bgView, ProgressBar progressBar, TextView tvSetAll, TextView tvSetScreenlock, TextView tvSetWallpaper) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.bgView = bgView;
        this.progressBar = progressBar;
        this.tvSetAll = tvSetAll;
        this.tvSetScreenlock = tvSetScreenlock;
        this.tvSetWallpaper = tvSetWallpaper;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogSetWallpaperAb4Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogSetWallpaperAb4Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params here. Adding is done below when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_set_wallpaper_ab_4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogSetWallpaperAb4Binding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // Each step sets id before its lookup, so on a miss the block exits with the id that
        // failed. For example, with adLayout and bgView present but progressBar absent, the
        // message names progressBar and the text views are never looked up.
        missingId: {
            id = R.id.adLayout;
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.bgView;
            // bgView is typed as a plain View, so any view class carrying that id is accepted.
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.tvSetAll;
            TextView tvSetAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSetAll == null) {
                break missingId;
            }
            id = R.id.tvSetScreenlock;
            TextView tvSetScreenlock = ViewBindings.findChildViewById(rootView, id);
            if (tvSetScreenlock == null) {
                break missingId;
            }
            id = R.id.tvSetWallpaper;
            TextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
            if (tvSetWallpaper == null) {
                break missingId;
            }
            return new DialogSetWallpaperAb4Binding(rootView, adLayout, bgView, progressBar, tvSetAll, tvSetScreenlock, tvSetWallpaper);
        }
        // The numeric id is turned into its package:id/name form so the message shows a readable
        // id rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
