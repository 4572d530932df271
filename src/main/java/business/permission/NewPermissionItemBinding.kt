/*
 * Holds the views of one permission-guide row as fields. It only stores what its constructor is
 * given and looks nothing up, so whoever builds it must pass in every view already found.
 */
package business.permission

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding for layout_new_permission_item (one row of the permission guide). */
class NewPermissionItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val barrier: Barrier,
    @JvmField val ivArrow: AppCompatImageView,
    @JvmField val ivGuide: AppCompatImageView,
    @JvmField val ivIcon: AppCompatImageView,
    @JvmField val placeholder: View,
    @JvmField val tvMain: AppCompatTextView,
    @JvmField val tvSettings: AppCompatTextView,
    @JvmField val tvSub: AppCompatTextView
) : ViewBinding {
    /**
     * The root is the ConstraintLayout passed in.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
