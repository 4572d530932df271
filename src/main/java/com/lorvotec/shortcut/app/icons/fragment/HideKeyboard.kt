/*
 * Extension on BaseActivity that asks the input method manager to hide the keyboard for the window
 * token of the given view, with flag 0 for no extra conditions.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.lorvotec.shortcut.common.base.BaseActivity

/** Hides the soft keyboard shown for [view] (the rename dialog's name field). */
internal fun BaseActivity<*>.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}
