// R8 merged a Material text-field end-icon fade (type 2) into AnimatorUpdateHandler; nothing in the
// app builds that type and it needs Material's private class, so the branch was moved here unchanged
// and this file stays out of the build (kept for reference).
package base

import com.google.android.material.textfield.j_2

// from AnimatorUpdateHandler.onAnimationUpdate
            2 -> {
                // p1's animated value must be a Float, and each update writes it straight to the
                // alpha of target's d, so the fade follows the animator's range.
                val newAlpha = p1.animatedValue as Float
                val view = target as j_2
                view.d.alpha = newAlpha
            }
