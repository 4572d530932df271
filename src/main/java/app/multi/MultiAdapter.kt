/*
 * Dispatches list-item clicks to the owning screen, picked by an integer kind, by casting target
 * to that screen's type.
 */
package app.multi

import business.detail.ControlCenterDetailActivity
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData

/**
 * Callback handed to a list's items, forwarding to the screen [target]; [kind] says which screen
 * that is (0: ControlCenterDetailActivity, told which component was tapped).
 */
open class MultiAdapter(@JvmField val target: Any?, @JvmField val kind: Int) {

    /**
     * Kinds other than 0 ignore the click; with kind 0, a target of another type, or a null
     * target, makes the cast throw.
     */
    fun onComponentClick(component: ControlCenterLocalComponentData?) {
        when (kind) {
            0 -> (target as ControlCenterDetailActivity).onComponentClick(component)
        }
    }
}
