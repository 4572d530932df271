package tool

/** The name the control-center main screen uses for [ControlCenterHelper]. */
typealias ControlCenterManager = ControlCenterHelper
