package com.lorvotec.widget.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Common base of the theme preview / download dialogs and the widget dialogs. Each subclass builds
 * its own dialog or view.
 */
abstract class BaseDialogFragment : DialogFragment() {
    /** Shows this dialog with the given fragment tag. */
    fun showDialog(fm: FragmentManager, tag: String) = show(fm, tag)
}
