/*
 * Forwards each value of the shake helper's running flow to an activity event collector tagged 1.
 */
package com.lorvotec.shortcut.app.detail

import unnamed.ShakeAnimHelper

class RunningFlowCollector(private val activity: ThemeDetailActivity) {
    suspend fun execute() {
        ShakeAnimHelper.runningFlow.collect(ThemeDetailEventCollector(activity, 1))
    }
}
