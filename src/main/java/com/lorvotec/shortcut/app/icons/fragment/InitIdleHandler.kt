/*
 * An idle handler that runs once when the main queue empties and starts the guide animation only
 * if d_2.p0 returns false for the fragment.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.MessageQueue
import com.bumptech.glide.d_2

/**
 * Queued by IconsFlowCollector once the tabs are built: on the next idle pass it starts the
 * custom-icon guide wiggle, unless the fragment is gone. Returning false runs it once.
 */
class InitIdleHandler(val fragment: IconsFragment) : MessageQueue.IdleHandler {
    override fun queueIdle(): Boolean {
        if (!d_2.p0(fragment)) {
            fragment.startGuideAnimator()
        }
        return false
    }
}
