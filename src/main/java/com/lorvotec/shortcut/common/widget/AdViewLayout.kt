package com.lorvotec.shortcut.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.ui.ItemClickListener

/**
 * Container the ad view models put native ad views into. A tap released inside it counts as an ad
 * click and is reported to the callback (screens use it to load a fresh ad on their next start);
 * the touch itself still reaches the ad views.
 */
class AdViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onClickCallback: ItemClickListener? = null

    fun setOnClickCallback(callback: ItemClickListener?) {
        onClickCallback = callback
    }

    /** Whether the screen's ad is still loading; set by the screen, read by nobody else here. */
    var isLoading: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP && childCount > 0) {
            onClickCallback?.onItemClick()
        }
        return super.onInterceptTouchEvent(ev)
    }
}
