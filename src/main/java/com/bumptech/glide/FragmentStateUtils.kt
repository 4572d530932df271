package com.bumptech.glide

import androidx.fragment.app.Fragment

/** Readable name for the fragment check in [d_2]. */
object FragmentStateUtils {
    /** True when [fragment] can no longer be used (see [d_2.p0]). */
    fun isInvalid(fragment: Fragment): Boolean = d_2.p0(fragment)
}
