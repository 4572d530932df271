package com.lorvotec.shortcut

import task.NamedTask

internal class SwitchFragmentTask(
    private val activity: MainActivity,
    private val fragmentTag: String?,
) : NamedTask("switchFragment") {
    override fun run() {
        if (androidx.work.impl.model.f_2.y(activity)) {
            return
        } else {
            // fragmentTag must be non-null here; a null tag throws.
            activity.switchTab(fragmentTag!!)
        }

    }
}
