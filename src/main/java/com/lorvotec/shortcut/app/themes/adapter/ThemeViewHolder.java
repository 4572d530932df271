/*
 * Recycler view holder whose public binding field starts null and must be set by the code that
 * creates it.
 */
package com.lorvotec.shortcut.app.themes.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public androidx.viewbinding.ViewBinding binding;

    public ThemeViewHolder(View view) {
        super(view);
    }
}
