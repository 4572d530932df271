// Stand-in for ShadowLayout (com.github.lihangleo2:ShadowLayout, JitPack), which is not served here:
// a FrameLayout whose background is a plain colour or a left-to-right gradient; no shadow is drawn.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutBackground(int color) {
        setBackgroundColor(color);
    }

    /** The stand-in draws no stroke, so the width is not used. */
    public void setStrokeWidth(float width) {
    }

    public void setGradientColor(int startColor, int endColor) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
    }
}
