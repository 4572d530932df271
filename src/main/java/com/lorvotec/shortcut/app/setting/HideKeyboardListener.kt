/*
 * Hides the caret and soft keyboard of one text field when the keyboard sends a Send action or an
 * Enter key arrives, and reports that action as handled. On each call, the target EditText is
 * picked from the constructor's fragment and kind. Any other action returns false, so the default
 * handling runs. Errors raised while hiding the keyboard are swallowed.
 */
package com.lorvotec.shortcut.app.setting

import androidx.work.impl.model.app
import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
/**
 * kind picks the target. With 0 or 1, fragment is the upload dialog's UploadContentBinding and its
 * etTitle or etAutor is the EditText. Any
 * other value means fragment is the EditText itself. A mismatched kind throws ClassCastException.
 */
class HideKeyboardListener(private val fragment: Any, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                // The cast runs before the action is checked, so a mismatched kind throws on every
                // editor action, not only on Send or Enter.
                val frag = fragment as UploadContentBinding
                // IME actions often come with a null event; the safe call then yields null, so
                // only actionId can match.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter fires both key-down and key-up, and only key-up hides the
                    // keyboard. A null event means an IME action, so it hides at once.
                    if (event == null || event.action == KeyEvent.ACTION_UP) {
                        val editText = frag.etTitle
                        try {
                            editText.isCursorVisible = false
                            // The InputMethodManager is fetched from app's system services, not
                            // from the view's own context.
                            val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(editText.windowToken, 0)
                        } catch (e: Exception) { }
                    }
                    // This returns true for key-down as well, so the framework never acts on
                    // either half of the Enter press.
                    return true
                }
                return false
            }
            1 -> {
                val frag = fragment as UploadContentBinding
                if (actionId == EditorInfo.IME_ACTION_SEND || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.action == KeyEvent.ACTION_UP) {
                        val editText = frag.etAutor
                        try {
                            editText.isCursorVisible = false
                            val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(editText.windowToken, 0)
                        } catch (e: Exception) { }
                    }
                    return true
                }
                return false
            }
            else -> {
                val editText = fragment as EditText
                if (actionId == EditorInfo.IME_ACTION_SEND || (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.action == KeyEvent.ACTION_UP) {
                        try {
                            editText.isCursorVisible = false
                            val imm = app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(editText.windowToken, 0)
                        } catch (e: Exception) { }
                    }
                    return true
                }
                return false
            }
        }
    }
}
