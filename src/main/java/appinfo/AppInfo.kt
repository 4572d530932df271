/*
 * Pairs an app's display name with its ActivityInfo as one immutable value.
 */
package appinfo

import android.content.pm.ActivityInfo

data class AppInfo(val appName: String, val activityInfo: ActivityInfo)
