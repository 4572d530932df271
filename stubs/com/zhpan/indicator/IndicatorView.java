// Stand-in for IndicatorView of zhpan's indicator library (com.github.zhpanvip), which is not served
// here: a plain View that draws no page dots.
package com.zhpan.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
