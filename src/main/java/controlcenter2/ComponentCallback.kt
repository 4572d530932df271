/*
 * Declares the tap callbacks that control-center component views forward to the panel. The methods
 * share no state and need no call order, and none returns a value, so any result reaches the user
 * only through the implementer.
 */
package controlcenter2

import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.listener.LocationPermissionAction

/** What a control-center component view asks the panel to do when it is tapped. */
interface ComponentCallback {
    fun onMediaPlay()

    fun onMediaPrevious()

    fun onMediaNext()

    fun openAirplaneSettings()

    fun openWirelessSettings()

    fun openWifiSettings()

    fun toggleBluetooth()

    fun onLocationPermissionAction(action: LocationPermissionAction, message: String?)

    /** Hands [component] to the host app (it may open the app at that component). */
    fun onComponentClick(component: ControlCenterLocalComponentData?, scene: String?)

    /** A tile that acts on the device (silent, DND, torch, screenshot...) was tapped. */
    fun onToolTileClick(componentType: Int)

    /** Closes the panel. */
    fun onListenerClose()
}
