/*
 * Applies the locales stored in the LocaleManager to the application and its live activities,
 * falling back to the system's when the list is empty, and does nothing when they already match.
 */
package start

import android.app.Activity
import android.app.Application
import android.app.LocaleManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import org.robolectric.android.controller.ActivityController

/**
 * The phone's part when the app's locales change: AppCompat hands them to the LocaleManager, which
 * Robolectric only stores. The app's configuration and default locale take them (the phone's own
 * when none is chosen), and the running [activities] are recreated, so the next screens show the
 * chosen language.
 */
fun followAppLocales(app: Application, activities: List<ActivityController<out Activity>>) {
    val chosen = app.getSystemService(LocaleManager::class.java).applicationLocales
    val locales = if (chosen.isEmpty) Resources.getSystem().configuration.locales else chosen
    // This early return keeps each step from recreating every activity when the language has not
    // changed.
    if (locales == app.resources.configuration.locales) return
    val config = Configuration(app.resources.configuration).apply { setLocales(locales) }
    LocaleList.setDefault(locales)
    app.resources.updateConfiguration(config, app.resources.displayMetrics)
    // Finishing activities are skipped, since they are on their way out of the stack.
    activities.filter { !it.get().isFinishing }.forEach { it.configurationChange(config) }
}
