/*
 * Gives widget dialogs a shared abstract type over BaseDialogFragment, adding no members.
 */
package com.lorvotec.widget.dialog

abstract class BaseWidgetDialog : BaseDialogFragment()
