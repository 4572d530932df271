/*
 * Holds the eight views of the fragment_icon_preview layout, among them three RecyclerViews and
 * two ImageViews. Inflating goes through bind, which looks every view up once in field order and
 * throws for the first one absent. A returned binding therefore has no null fields and needs no
 * further findViewById calls.
 */
package com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.AdViewLayout;

/**
 * View binding for fragment_icon_preview: each field is the view whose id has the field's name.
 */
public final class FragmentIconPreviewBinding implements ViewBinding {
    private final View rootView;
    public final AdViewLayout adLayout;
    public final View bgView;
    public final View bottomSpace;
    public final ImageView ivApply;
    public final ImageView ivClose;
    public final RecyclerView rvBottom;
    public final RecyclerView rvOne;
    public final RecyclerView rvTwo;

    /**
     * Private, so only bind builds it, once all eight views are found.
     */
    private FragmentIconPreviewBinding(View rootView, AdViewLayout adLayout, View bgView, View bottomSpace, ImageView ivApply, ImageView ivClose, RecyclerView rvBottom, RecyclerView rvOne, RecyclerView rvTwo) {
        this.rootView = rootView;
        this.adLayout = adLayout;
        this.bgView = bgView;
        this.bottomSpace = bottomSpace;
        this.ivApply = ivApply;
        this.ivClose = ivClose;
        this.rvBottom = rvBottom;
        this.rvOne = rvOne;
        this.rvTwo = rvTwo;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static FragmentIconPreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentIconPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater only borrows the parent for layout params. The add below
        // runs when attachToParent is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_icon_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentIconPreviewBinding bind(View rootView) {
        // The id of the lookup in progress, named in the exception when the view is missing.
        int id;
        // The lookups stop at the first miss and leave its id in id. For example, if rvBottom is
        // the first absent view, the message names rvBottom, and rvOne and rvTwo are not searched
        // for. Reordering the steps changes which view gets reported when several are absent.
        missingId: {
            id = R.id.adLayout;
            AdViewLayout adLayout = ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }
            id = R.id.bgView;
            // bgView and bottomSpace are plain Views, so these lookups accept any view type
            // carrying those ids.
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }
            id = R.id.bottomSpace;
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }
            id = R.id.ivApply;
            ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
            if (ivApply == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.rvBottom;
            RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
            if (rvBottom == null) {
                break missingId;
            }
            id = R.id.rvOne;
            RecyclerView rvOne = ViewBindings.findChildViewById(rootView, id);
            if (rvOne == null) {
                break missingId;
            }
            id = R.id.rvTwo;
            RecyclerView rvTwo = ViewBindings.findChildViewById(rootView, id);
            if (rvTwo == null) {
                break missingId;
            }
            return new FragmentIconPreviewBinding(rootView, adLayout, bgView, bottomSpace, ivApply, ivClose, rvBottom, rvOne, rvTwo);
        }
        // The resource name gives the message a readable package:id/name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
