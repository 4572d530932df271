/*
 * Reacts to touches on an EditText in one of two ways chosen by mode. Both ways return false, so
 * the EditText still handles the event itself. Mode 0 shows the cursor on finger up and logs a
 * click unless source is "diy_icon". Any other mode acts on finger down: it replaces the flags of
 * the float window registered under source, updates that window and then asks for the soft
 * keyboard.
 */
package com.lorvotec.shortcut.app.applist.viewmodel

import analytics.AnalyticsLogger
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import floatwindow.FloatManager

internal class EditTextTouchListener(private val editText: EditText, private val source: String, private val mode: Int) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        when (mode) {
            0 -> {
                if (event.action == MotionEvent.ACTION_UP) {
                    editText.isCursorVisible = true
                    if (source != "diy_icon") AnalyticsLogger.logSourcedItemEvent("icon_choose", "click", source)
                }
                return false
            }

            else -> {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val holder = FloatManager.getHolder(source)
                    // With no holder for source the window is left unchanged, but the keyboard is
                    // still requested.
                    if (holder != null) {
                        val params = holder.layoutParams()
                        //获得焦点
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        holder.windowManager().updateViewLayout(holder.view, holder.layoutParams())
                    }

                    // The request is posted to the main looper 100 ms later, so it runs after this
                    // touch event and after the layout update has been requested.
                    Handler(Looper.getMainLooper()).postDelayed({ showKeyboard(editText) }, 100)
                }
                return false
            }
        }

    }

    /** Opens the soft keyboard for [editText] (the float window can take focus by now). */
    private fun showKeyboard(editText: EditText) {
        val imm = editText.context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
            as android.view.inputmethod.InputMethodManager
        imm.showSoftInput(editText, 0)
    }
}
