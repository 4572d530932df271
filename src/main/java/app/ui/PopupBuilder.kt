/*
 * Collects settings for a CustomDialog: a content view, its size, fullscreen and cancelable flags
 * and an optional style. Setting content measures the view with no constraints, so width and
 * height hold its natural size; create then passes the builder to CustomDialog, adding styleRes
 * only when it is not -1. The is-prefixed and style properties are aliases that read and write the
 * same fields.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.lorvotec.shortcut.common.utils.SystemUtils

class PopupBuilder(val context: Context) {
    /**
     * The JVM name keeps this setter from clashing with setContentView(View).
     */
    @set:JvmName("assignContentView")
    var contentView: View? = null
    var width = 0
    var height = 0
    var fullscreen = false
    var cancelable = true

    /** Same as [fullscreen]. */
    @set:JvmName("assignFullscreen") @get:JvmName("fullscreenValue")
    var isFullscreen: Boolean
        get() = fullscreen
        set(value) { fullscreen = value }

    /** Same as [cancelable]. */
    @set:JvmName("assignCancelable") @get:JvmName("cancelableValue")
    var isCancelable: Boolean
        get() = cancelable
        set(value) { cancelable = value }
    var styleRes = -1

    /** Same as [styleRes]. */
    var style: Int
        get() = styleRes
        set(value) {
            styleRes = value
        }

    /**
     * Does nothing until content is set, or when no view has that id.
     */
    fun setClickListener(id: Int, listener: View.OnClickListener) {
        val view = contentView?.findViewById<View>(id)
        view?.setOnClickListener(listener)
    }

    fun inflateContent(layoutId: Int) {
        try {
            // Inflated with no parent; if inflation throws, the previous view and size stay.
            contentView = LayoutInflater.from(context).inflate(layoutId, null)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            contentView?.measure(widthSpec, heightSpec)
            // Screen size is used only when contentView is null.
            width = contentView?.measuredWidth ?: SystemUtils.screenWidth
            height = contentView?.measuredHeight ?: SystemUtils.getScreenHeight()
        } catch (e: Exception) {
            // Ignore
        }
    }

    /** Same as [inflateContent]. */
    fun setContentView(layoutId: Int) = inflateContent(layoutId)

    fun setContentView(view: View) {
        try {
            contentView = view
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(widthSpec, heightSpec)
            width = view.measuredWidth
            height = view.measuredHeight
        } catch (e: Exception) {
            // Ignore
        }
    }

    fun create(): CustomDialog {
        return if (styleRes != -1) {
            CustomDialog(this, styleRes)
        } else {
            CustomDialog(this)
        }
    }
}
