package com.lorvotec.shortcut.app.icons.ui;

import android.content.Context;

import com.skydoves.colorpickerview.AlphaTileView;
import com.skydoves.colorpickerview.flag.FlagView;

import dd.a_2;

public class CustomFlag extends FlagView {
    public AlphaTileView alphaTileView;

    public CustomFlag(Context context) {
        super(context);
    }

    /**
     * alphaTileView must be set before the first color callback, or this throws
     * NullPointerException.
     */
    @Override
    public final void a(a_2 colorInfo) {
        this.alphaTileView.setPaintColor(colorInfo.a);
    }
}
