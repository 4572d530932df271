/*
 * Makes the back key act like a tap on the unlock popup's close icon, consuming only that key so
 * other keys reach normal handling.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

class ThemeUnlockKeyListener(private val fragment: ThemeUnlockFragment) : android.content.DialogInterface.OnKeyListener {
    override fun onKey(dialog: android.content.DialogInterface?, keyCode: Int, event: android.view.KeyEvent?): Boolean {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            fragment.binding.ivClose.performClick()
            return true
        }
        return false
    }
}
