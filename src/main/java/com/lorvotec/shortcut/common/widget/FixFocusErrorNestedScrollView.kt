/*
 * A NestedScrollView whose onSizeChanged catches any exception thrown by the parent implementation
 * and prints its stack trace, so the exception never propagates out of the size change.
 */
package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class FixFocusErrorNestedScrollView(context: Context, attrs: AttributeSet?) :
    NestedScrollView(context, attrs) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        try {
            super.onSizeChanged(w, h, oldw, oldh)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
