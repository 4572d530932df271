/*
 * Translates a WidgetSize ordinal into a switch case number: SMALL 1, MEDIUM 2, LARGE 3, else 0.
 */
package app.widgetsize;

import com.lorvotec.widget.model.WidgetSize;

public abstract class WidgetSizeSwitchMapSecond
{
    public static final int[] $SwitchMap$com$lorvotec$widget$model$WidgetSize;

    static {
        final int[] ordinals = new int[WidgetSize.values().length];
        try {
            ordinals[WidgetSize.SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetSize.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[WidgetSize.LARGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Assigned after all three slots are tried, so no reader sees a partly filled table.
        $SwitchMap$com$lorvotec$widget$model$WidgetSize = ordinals;
    }
}
