/*
 * Always returns the constructor's fragment itself, with no lookup or copy.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment

class FragmentSelfProducer3(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
