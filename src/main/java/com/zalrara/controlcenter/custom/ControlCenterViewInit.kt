/*
 * Makes the view fill its FrameLayout parent, reloads content through refreshControlCenter, then
 * installs a new ControlCenterTouchListener on rootView.
 */
package com.zalrara.controlcenter.custom

import android.widget.FrameLayout

internal suspend fun ControlCenterView.initializeLayout() {
    layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
    )

    refreshControlCenter()

    rootView.setOnTouchListener(null)
    rootView.setOnTouchListener(ControlCenterTouchListener(this))
}
