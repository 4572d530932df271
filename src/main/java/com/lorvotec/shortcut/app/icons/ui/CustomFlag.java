/*
 * A colour picker flag view whose tile repaints with each colour the picker reports.
 */
package com.lorvotec.shortcut.app.icons.ui;

import android.content.Context;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

/**
 * The flag above ColorPickerFragment's selector: a tile showing the colour under it.
 */
public class CustomFlag extends FlagView {
    public AlphaTileView alphaTileView;

    public CustomFlag(Context context) {
        super(context, R.layout.layout_color_flag);
        // This runs after super has inflated layout_color_flag, which holds the tile view.
        this.alphaTileView = findViewById(R.id.flag_color_layout);
    }

    @Override
    public final void onRefresh(ColorEnvelope colorEnvelope) {
        this.alphaTileView.setPaintColor(colorEnvelope.getColor());
    }

    /**
     * Flipping leaves the tile unchanged.
     */
    @Override
    public void onFlipped(Boolean isFlipped) {
    }
}
