/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer1(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
