/*
 * Declares how the panel reaches its hosting service: media actions travel as action strings,
 * closing comes in an immediate and an animated form, and messages pass as text.
 */
package controlcenter2

/** What the control-center panel asks of the service hosting it. */
interface ControlCenterListener {
    /** "action_media_control_play", "action_media_control_pre" or "action_media_control_next". */
    fun onControlAction(action: String)

    /** The panel should close now (an action opened another screen). */
    fun onDismissRequested()

    /** The panel should fade out and close (back key, background tap). */
    fun hideWithAnimation()

    fun showMessage(text: String)
}
