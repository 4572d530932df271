/*
 * Nulls widgetLibrary and widgetInfo and empties the helper registry, then pumps the main looper
 * until WidgetManager's fontsLoaded flag is set.
 */
package start

import android.appwidget.AppWidgetManager
import android.os.Handler
import android.os.Looper
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.receiver.WidgetReceiver
import com.lorvotec.widget.widgethelper.WidgetHelperRegistry
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A fresh home-screen host: views recreated on every update, and none of the app's in-memory widget
 * state, which outlives a test in Robolectric's sandbox. Returns once the widget fonts are loaded.
 */
fun freshWidgetHost() {
    shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAlwaysRecreateViewsDuringUpdate(true)
    WidgetManager.widgetLibrary = null
    WidgetHelperRegistry.helpers.clear()
    WidgetReceiver.widgetInfo = null
    // idleUntil does not fail, so if the fonts never load this returns after ten seconds with them
    // still unloaded.
    idleUntil { Handler(Looper.getMainLooper()).post {}; WidgetManager.fontsLoaded.value }
}
