/*
 * Supplies pixel sizes for layout: the system display width read at class load, several sizes
 * computed lazily by provider objects on first access, and a dp-to-pixel conversion using the
 * system density. The getters unwrap the lazy values as ints, and getGridWidth derives a width
 * from the screen width and the medium size.
 */
package com.zalrara.controlcenter.tool;

import android.content.res.Resources;

import com.lorvotec.shortcut.common.utils.ProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DimensionUtils {
    /**
     * Read once when the class loads, so a later rotation or display change is not reflected.
     */
    public static final int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static final Lazy SIZE_SMALL = LazyKt.lazy(new ProviderFactory(25));
    public static final Lazy SIZE_MEDIUM = LazyKt.lazy(new ProviderFactory(26));
    public static final Lazy SIZE_LARGE = LazyKt.lazy(new ProviderFactory(27));
    public static final Lazy SIZE_XLARGE = LazyKt.lazy(new ProviderFactory(28));
    public static final Lazy SIZE_XXLARGE = LazyKt.lazy(new ProviderFactory(29));
    public static final Lazy SIZE_DEFAULT = LazyKt.lazy(new DependencyProvider(0));
    public static final Lazy SIZE_BIG;

    static {
        LazyKt.lazy(new DependencyProvider(1));
        SIZE_BIG = LazyKt.lazy(new DependencyProvider(2));
    }

    public static final int dpToPx(int dp) {
        Resources resources = Resources.getSystem();
        // Adding 0.5 before truncating rounds to nearest for non-negative input: at density 2.75,
        // 3 dp gives 8.25 + 0.5, which truncates to 8.
        return (int) (resources.getDisplayMetrics().density * dp + 0.5f);
    }

    public static final int getDefaultSize() {
        return ((Number) SIZE_DEFAULT.getValue()).intValue();
    }

    /** Width left for the component grid between its two side margins. */
    public static final int getGridWidth() {
        // Example: a 1080 pixel screen with a medium size of 48 gives 1080 - 96 = 984.
        return SCREEN_WIDTH - getMediumSize() * 2;
    }

    public static final int getLargeSize() {
        return ((Number) SIZE_LARGE.getValue()).intValue();
    }

    public static final int getMediumSize() {
        return ((Number) SIZE_MEDIUM.getValue()).intValue();
    }

    public static final int getXLargeSize() {
        return ((Number) SIZE_XLARGE.getValue()).intValue();
    }

    public static final int getXXLargeSize() {
        return ((Number) SIZE_XXLARGE.getValue()).intValue();
    }
}
