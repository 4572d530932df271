/*
 * A Task named "switchFragment" that switches MainActivity to fragmentTag unless the activity is
 * gone; a null tag then throws.
 */
package com.lorvotec.shortcut

import androidx.work.impl.model.isActivityGone
import task.Task

internal class SwitchFragmentTask(
    private val activity: MainActivity,
    private val fragmentTag: String?,
) : Task("switchFragment") {
    override fun run() {
        if (activity.isActivityGone()) {
            return
        } else {
            activity.switchFragment(fragmentTag!!)
        }

    }
}
