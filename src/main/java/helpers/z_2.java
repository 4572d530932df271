/*
 * Gathers static helpers: a coin amount per pack index, a null check that throws, and two
 * launchers that put extras on an explicit Intent and start an activity from the caller's context.
 * Field b holds a context that other code assigns; it is null until then, so readers must run
 * after that assignment. The launchers add no FLAG_ACTIVITY_NEW_TASK, so the context they get
 * should be an activity.
 */
package helpers;

import android.content.Context;
import android.content.Intent;

import business.main.ControlCenterSuccessActivity;
import com.lorvotec.widget.activity.EditWidgetActivity;
import com.lorvotec.widget.model.WidgetInfo;

/**
 * Static helpers shared across the app, plus the application context for the control-center code.
 */
public final class z_2 {

    /** The application context, set by ShortCutApplication.onCreate in the main process. */
    public static Context b;

    /**
     * Private and empty, so the class is never instantiated and every member is used statically.
     */
    private z_2() {
    }

    /**
     * Coins that coin pack [index] (ProductIds.coinIds, 0 to 3) gives; larger packs give more. The
     * first commit names no amounts, so these are plain placeholders.
     */
    public static int B(int index) {
        // Example: index 2 gives 600 and index 3 gives 1200; any index outside 0 to 3, negative
        // ones included, gives 0 instead of throwing.
        switch (index) {
            case 0: return 100;
            case 1: return 300;
            case 2: return 600;
            case 3: return 1200;
            default: return 0;
        }
    }

    /** Throws IllegalArgumentException with [message] when [value] is null. */
    public static void c(Object value, String message) {
        // Only null fails; empty strings and every other value pass unchanged.
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Opens the photo-widget editor for [widget] at size index [widgetSize] (0 small, 1 medium, 2 large). */
    public static void d0(Context context, WidgetInfo widget, int widgetSize, String source) {
        // The editor reads the widget, the size index and the source back under these three keys,
        // so renaming a key here must be matched there.
        Intent intent = new Intent(context, EditWidgetActivity.class);
        intent.putExtra("widget_info", widget);
        intent.putExtra("widget_size", widgetSize);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Opens the control-center success screen for the installed control center [key] named
     * [title], passing on the source tab and the preview image URL.
     */
    public static void e0(Context context, String key, String title, String tab, String previewUrl) {
        Intent intent = new Intent(context, ControlCenterSuccessActivity.class);
        intent.putExtra("extra_control_center_permission_key", key);
        intent.putExtra("extra_control_center_permission_title", title);
        // The tab and the preview URL go onto the intent through these two c_2 calls before
        // startActivity, so the intent is complete when it is sent.
        com.google.android.play.core.appupdate.c_2.o(intent, tab);
        com.google.android.play.core.appupdate.c_2.n(intent, previewUrl);
        context.startActivity(intent);
    }
}
