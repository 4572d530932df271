/*
 * Clears the flag marking that the entrance view is being removed.
 */
package com.zalrara.controlcenter.core

internal fun ControlCenterManager.clearEntranceViewRemoving() {
    entranceViewRemoving.set(false)
}
