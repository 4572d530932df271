/*
 * Registers an installed app with Robolectric's package manager: a package, one exported activity
 * named after it, and a MAIN/LAUNCHER intent filter, so launcher queries and label lookups find
 * it.
 */
package start

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Installs an app with one launcher activity, `<pkg>.MainActivity`, labelled [label]. */
fun installLauncherApp(pkg: String, label: String) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val ai = ApplicationInfo().apply { packageName = pkg; processName = pkg; nonLocalizedLabel = label }
    val activity = ActivityInfo().apply {
        packageName = pkg; name = "$pkg.MainActivity"; nonLocalizedLabel = label; applicationInfo = ai; exported = true
    }
    pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ai })
    pm.addOrUpdateActivity(activity)
    // Without this filter, a query for launcher activities would not return the activity even
    // though the package is installed.
    pm.addIntentFilterForActivity(
        ComponentName(pkg, activity.name), IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
    )
}
