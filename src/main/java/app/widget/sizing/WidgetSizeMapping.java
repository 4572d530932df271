/*
 * Maps each WidgetSize constant's ordinal to a fixed case number for switches: SMALL maps to 1,
 * MEDIUM to 2, LARGE to 3, and any other ordinal stays 0.
 */
package app.widget.sizing;

import com.lorvotec.widget.model.WidgetSize;

public abstract class WidgetSizeMapping
{
    public static final int[] $SwitchMap$com$lorvotec$widget$model$WidgetSize;

    static
    {
        int[] ordinals = new int[WidgetSize.values().length];
        // Each entry sits in its own try, so a constant missing at run time leaves its slot at 0
        // instead of failing class setup.
        try
        {
            ordinals[WidgetSize.SMALL.ordinal()] = 1;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            ordinals[WidgetSize.MEDIUM.ordinal()] = 2;
        }
        catch (NoSuchFieldError e)
        {
        }
        try
        {
            ordinals[WidgetSize.LARGE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e)
        {
        }
        $SwitchMap$com$lorvotec$widget$model$WidgetSize = ordinals;
    }
}
