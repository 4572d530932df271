package com.lorvotec.shortcut

import androidx.work.impl.model.isActivityGone
import task.NamedTask

internal class SwitchFragmentTask(
    private val activity: MainActivity,
    private val fragmentTag: String?,
) : NamedTask("switchFragment") {
    override fun run() {
        if (activity.isActivityGone()) {
            return
        } else {
            // fragmentTag must be non-null here; a null tag throws.
            activity.switchTab(fragmentTag!!)
        }

    }
}
