package androidx.work.impl.model

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * A view binding whose root is first and whose child views are second to fourth; kind selects the
 * root's type. R8 also merged library roles into this class (see n_2LibraryCode.kt).
 */
class n_2 : ViewBinding {

    @JvmField
    val kind: Int

    // What these slots hold depends on kind.
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    constructor(kind: Int, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kinds 5 and 6 hold a View in first, kind 12 a ConstraintLayout, and every other kind must
     * hold a FrameLayout.
     */
    override fun getRoot(): View {
        return when (kind) {
            5 -> first as View
            6 -> first as View
            12 -> first as ConstraintLayout
            else -> first as FrameLayout
        }
    }
}
