/*
 * Declares the events the panel reports to the host app: showing, hiding, expanding and
 * collapsing, clicks, permission outcomes and show-type changes. Every method is abstract, so an
 * implementation must handle all of them.
 */
package com.zalrara.controlcenter.listener

import com.zalrara.controlcenter.data.ControlCenterLocalComponentData

/**
 * Callbacks from the control-center panel to the host app, registered as
 * ControlCenterConstants.callbackHandler.
 */
interface ControlCenterCallback {
    fun onPanelShow()

    fun onPanelHide()

    fun onPanelExpand()

    fun onPanelCollapse()

    /** status is the key of the control center shown in the panel. */
    fun onLocationPermissionRequest(action: LocationPermissionAction, status: String?)

    /** status is the key of the control center shown in the panel. */
    fun onComponentClick(componentData: ControlCenterLocalComponentData?, status: String?)

    fun onEditClick()

    fun onSettingsClick()

    fun onPermissionGranted()

    fun onShowTypeChange(showType: Int)

    fun onPermissionDenied()
}
