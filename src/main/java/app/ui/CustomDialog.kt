/*
 * Builds a Dialog from a PopupBuilder: both constructors store the builder's content view and then
 * apply cancelability, the fullscreen flag and the size to the window. Lookups by id search only
 * that stored content view.
 */
package app.ui

import android.app.Dialog
import android.view.View
import android.view.WindowManager

/**
 * The dialog PopupBuilder.create() builds: the builder's content view at the builder's size, with
 * its cancelable flag (back press and outside touch alike) and, when fullscreen, no status bar.
 */
class CustomDialog : Dialog {
    val contentView: View?

    constructor(builder: PopupBuilder) : super(builder.context) {
        contentView = builder.contentView
        // contentView is assigned first because applyBuilder reads it to set the dialog's content.
        applyBuilder(builder)
    }

    /**
     * styleRes is the theme handed to Dialog; otherwise it works the same as the one-argument
     * constructor.
     */
    constructor(builder: PopupBuilder, styleRes: Int) : super(builder.context, styleRes) {
        contentView = builder.contentView
        applyBuilder(builder)
    }

    private fun applyBuilder(builder: PopupBuilder) {
        setCancelable(builder.cancelable)
        setCanceledOnTouchOutside(builder.cancelable)
        contentView?.let { setContentView(it) }
        window?.let { window ->
            if (builder.fullscreen) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            val params = window.attributes
            // Only positive sizes replace the window's own, so MATCH_PARENT (-1) and WRAP_CONTENT
            // (-2) cannot be requested here. For example, width 0 with height 600 sets only the
            // height.
            if (builder.width > 0) params.width = builder.width
            if (builder.height > 0) params.height = builder.height
            // Assigning attributes back applies the changed params to the window.
            window.attributes = params
        }
    }

    /** The content view's child with [id], or null. */
    fun findView(id: Int): View? = contentView?.findViewById(id)

    /**
     * Same lookup as findView.
     */
    fun getView(id: Int): View? = findView(id)
}
