package com.lorvotec.widget.dialog

import androidx.fragment.app.DialogFragment

/**
 * Common base of the theme preview / download dialogs and the widget dialogs. Each subclass builds
 * its own dialog or view.
 */
abstract class BaseDialogFragment : DialogFragment()
