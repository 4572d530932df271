/*
 * Groups stateless helpers that fragment code calls statically. p0 is the guard checked before
 * touching a fragment's view or activity. x0 and C0 both reach showRationaleDialog on the
 * fragment's activity. f0 derives a theme's zip location under the app's private files directory.
 * None of these methods reads or writes the field c.
 */
package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.work.impl.model.isActivityGone
import androidx.work.impl.model.showRationaleDialog
import java.io.File

/**
 * App helpers that R8 moved into this package under the name d_2; it is not a Glide class. Only
 * the members the app calls are here.
 */
object d_2 {
    /** A dialog reference that DismissCallback clears for any kind other than 0 and 1. */
    @JvmField
    var c: Any? = null

    /**
     * True when [fragment] can no longer be used: not added, detached or being removed, without a
     * view, or its activity is gone, finishing or destroyed. Callers skip their work when it is
     * true.
     */
    @JvmStatic
    fun p0(fragment: Fragment): Boolean {
        val activity = fragment.activity
        // The checks stop at the first true, and activity is null-checked before isActivityGone,
        // so that call only ever sees a non-null activity.
        return !fragment.isAdded || fragment.isDetached || fragment.isRemoving || fragment.view == null ||
            activity == null || activity.isActivityGone()
    }

    /**
     * The fragment form of the activity's location request: when a rationale is due, the
     * [message] dialog is shown; otherwise the fragment asks for [permissions] with request code
     * 1111.
     */
    @JvmStatic
    fun x0(fragment: Fragment, message: String, permissions: Array<String>) {
        // Only the first permission decides whether the rationale is shown; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        if (fragment.shouldShowRequestPermissionRationale(permissions[0])) {
            showRationaleDialog(fragment.requireActivity(), message)
        } else {
            fragment.requestPermissions(permissions, 1111)
        }
    }

    /** Shows the [message] rationale dialog on the fragment's activity. */
    @JvmStatic
    fun C0(fragment: Fragment, message: String) {
        // Unlike x0, there is no rationale check and no permission request here, and
        // requireActivity throws IllegalStateException once the fragment is detached.
        showRationaleDialog(fragment.requireActivity(), message)
    }

    /**
     * The downloaded package file of control-center theme [themeId]. The path is fixed here
     * (files/control_center_zip/<themeId>.zip), so every caller names the same file.
     */
    @JvmStatic
    fun f0(context: Context, themeId: String): File =
        File(File(context.filesDir, "control_center_zip"), "$themeId.zip")
}
