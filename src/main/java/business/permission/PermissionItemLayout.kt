/*
 * A ConstraintLayout subclass with a protected constructor and an icon setter.
 */
package business.permission

import androidx.constraintlayout.widget.ConstraintLayout

class PermissionItemLayout protected constructor() : ConstraintLayout(null!!, null) {
    fun setSwitchIcon(resId: Int) {
        throw NullPointerException()
    }
}
