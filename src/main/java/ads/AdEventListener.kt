/*
 * Subclasses override onDismiss; the default does nothing, so a dismiss nobody handles is ignored.
 */
package ads

/**
 * Listener of the rewarded slot loaders; adds a dismiss event to AdListenerAdapter's callbacks.
 */
open class AdEventListener : AdListenerAdapter() {
    open fun onDismiss(unitId: String) {}
}
