/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment

class FragmentSelfProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
