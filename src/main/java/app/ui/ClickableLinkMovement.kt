/*
 * A LinkMovementMethod that, for touches on a ClickableSpan, swallows a finger release whose text
 * offset lies at or past the end of the text and otherwise defers to the platform handling; one
 * shared instance is created lazily.
 */
package app.ui

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import kotlin.LazyThreadSafetyMode

class ClickableLinkMovement : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            // Converts the touch into layout coordinates: with x = 50, totalPaddingLeft = 10 and
            // scrollX = 0, the layout column is 40.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            try {
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                if (spans.isNotEmpty() && action == MotionEvent.ACTION_UP) {
                    val text = widget.text
                    // A release past the end of the text is consumed instead of clicking the span
                    if (offset >= text.length) {
                        return true
                    }
                }
            } catch (e: Exception) {
                // Ignore
            }
        }
        // Layout lookup failures end up here too, so any error falls back to the default handling.
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        /**
         * Created on first access under a lock, so concurrent callers share one instance.
         */
        @get:JvmName("sharedInstance")
        private val instance: LinkMovementMethod by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ClickableLinkMovement()
        }

        @kotlin.jvm.JvmStatic
        fun getInstance(): LinkMovementMethod {
            return instance
        }
    }
}
