/*
 * Each call hands back the same fragment passed to the constructor.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment

class FragmentSelfProducer2(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
