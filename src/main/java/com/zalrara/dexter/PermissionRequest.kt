/*
 * Runs a permission request across an object and an invisible activity. apply works out which
 * permissions are missing and, if any are, parks itself in the static pending slot and starts
 * PermissionRequestActivity. The activity asks the system, clears pending and calls deliver, which
 * builds the result over the whole permissions list. Only one request is tracked at a time, in
 * pending.
 */
package com.zalrara.dexter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions from any context (the control center runs in a service): the
 * permissions still missing are requested by [PermissionRequestActivity], then [listener] gets
 * the granted and denied lists.
 */
class PermissionRequest private constructor(private val context: Context) {

    /**
     * Set this before apply; the granted and denied lists keep its order.
     */
    var permissions: List<String> = emptyList()

    var listener: Listener? = null

    fun interface Listener {
        fun onPermissionRequest(result: Result)
    }

    class Result(val granted: List<String>, val denied: List<String>)

    fun apply() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
        /**
         * With nothing missing, including an empty permissions list, the listener is called at
         * once on the calling thread with everything granted, and no activity is started.
         */
        if (missing.isEmpty()) {
            listener?.onPermissionRequest(Result(permissions, emptyList()))
            return
        }
        pending = this
        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because context may be a service or application context
         * rather than an activity.
         */
        context.startActivity(
            Intent(context, PermissionRequestActivity::class.java)
                .putExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing.toTypedArray())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    internal fun deliver(grantResults: Map<String, Boolean>) {
        val denied = permissions.filter {
            // A permission absent from grantResults, such as one already granted before the
            // dialog, falls back to a fresh checkSelfPermission. Example: asking for camera and
            // location with camera already granted, the dialog covers only location, so camera's
            // answer comes from the check.
            !(grantResults[it] ?: (ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED))
        }
        // Subtracting the set removes every copy of a denied name, so duplicates in permissions
        // can remain only in the granted list.
        listener?.onPermissionRequest(Result(permissions - denied.toSet(), denied))
    }

    companion object {
        /** The request whose dialog is showing; one at a time. */
        internal var pending: PermissionRequest? = null

        @JvmStatic
        fun from(context: Context) = PermissionRequest(context)
    }
}

/** Invisible activity that shows the system permission dialog for a [PermissionRequest]. */
class PermissionRequestActivity : Activity() {

    companion object {
        const val EXTRA_PERMISSIONS = "extra_permissions"
        private const val REQUEST_CODE = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        // With no permissions to ask, or no pending request to report to, the activity closes at
        // once.
        if (permissions.isNullOrEmpty() || PermissionRequest.pending == null) {
            finish()
            return
        }
        // After recreation, when savedInstanceState is non-null, the dialog is not requested
        // again; the earlier request's answer still arrives in onRequestPermissionsResult.
        if (savedInstanceState == null) requestPermissions(permissions, REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val request = PermissionRequest.pending
        // pending is cleared before deliver, so a listener may start a new request from inside its
        // callback.
        PermissionRequest.pending = null
        // If the dialog was interrupted, grantResults can be empty; getOrNull then gives null, and
        // every asked permission counts as denied.
        request?.deliver(permissions.indices.associate { permissions[it] to (grantResults.getOrNull(it) == PackageManager.PERMISSION_GRANTED) })
        finish()
    }
}
