/*
 * Turns edge-swipe callbacks from the entrance window into panel actions. A swipe opens and shows
 * the panel only when its edge equals the entrance view's currentEdge. Any other edge hides the
 * panel through cancelTouch. The four swipe methods differ only in the edge they compare.
 */
package com.zalrara.controlcenter.core

import com.zalrara.controlcenter.ControlCenterConstants
import com.zalrara.controlcenter.data.ControlCenterEdgeTriggerConfig

class ControlCenterTouchHandler(val manager: ControlCenterManager){

    fun cancelTouch() {
        // The hide call gets a ControlCenterManagerOnCancel built from the manager.
        manager.controlCenterView.hideControlCenter(ControlCenterManagerOnCancel(manager))
    }

    fun onTopEdgeSwipe() {

        if (manager.entranceView.currentEdge != ControlCenterEdgeTriggerConfig.Edge.TOP) {
            cancelTouch()
            return
        }

        // addControlCenterView returns early when the panel is already shown or being added, but
        // showControlCenter still runs on every matching swipe.
        manager.addControlCenterView()
        manager.controlCenterView.showControlCenter()
    }

    fun onRightEdgeSwipe() {

        if (manager.entranceView.currentEdge != ControlCenterEdgeTriggerConfig.Edge.RIGHT) {
            cancelTouch()
            return
        }

        manager.addControlCenterView()
        manager.controlCenterView.showControlCenter()
    }

    fun onLeftEdgeSwipe() {

        if (manager.entranceView.currentEdge != ControlCenterEdgeTriggerConfig.Edge.LEFT) {
            cancelTouch()
            return
        }

        manager.addControlCenterView()
        manager.controlCenterView.showControlCenter()
    }

    fun onBottomEdgeSwipe() {

        if (manager.entranceView.currentEdge != ControlCenterEdgeTriggerConfig.Edge.BOTTOM) {
            cancelTouch()
            return
        }

        manager.addControlCenterView()
        manager.controlCenterView.showControlCenter()
    }
}
