package activity

/** Run by AdCallbackWrapper kind 16 when the daily-gift reward ad closes or fails. */
typealias GemsAdClosedCallback = () -> Unit
