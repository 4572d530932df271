/*
 * A () -> Unit that builds a settings intent for this package's details page and starts it from
 * the given context; kind and fragment are stored but not used in invoke.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment

/**
 * The button of the shortcut-permission rationale dialog: opens this app's settings page, where
 * the launcher's "create shortcuts" permission is granted. kind is 0 from ChangeIconFragment and 1
 * from DiyChangeIconFragment; both do the same.
 */
class PermissionRequestCallback(
    private val fragment: Fragment,
    private val context: Context,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        try {
            // NEW_TASK is added because the context may not be an Activity, and any launch
            // failure, such as a missing settings screen, is caught and dropped.
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (_: Exception) {
        }
    }
}
