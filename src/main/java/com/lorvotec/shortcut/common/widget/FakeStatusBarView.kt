/*
 * Measures as a strip as wide as its width spec and as tall as the status bar height that
 * StatusBarInfo reports for the hosting activity.
 */
package com.lorvotec.shortcut.common.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import statusbar.StatusBarInfo

class FakeStatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        // If the context is not an Activity itself, for example a wrapping context, the height is
        // 0 and the strip collapses.
        val activity: Activity? = context as? Activity
        val height: Int = activity?.let { StatusBarInfo(it).statusBarHeight } ?: 0

        // Replaces the dimension from super.onMeasure; the width is the spec size whatever the
        // spec mode is.
        setMeasuredDimension(width, height)
    }
}
