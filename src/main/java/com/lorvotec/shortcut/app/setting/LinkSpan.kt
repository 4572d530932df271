/*
 * Styles and handles taps on a clickable legal-text link; it is built with the Activity that opens
 * the page.
 */
package com.lorvotec.shortcut.app.setting

import android.app.Activity
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lorvotec.shortcut.common.utils.SystemUtils

/**
 * Kinds 0 and 1 draw black and open a page on click; any other kind keeps the default look and
 * does nothing on click.
 */
class LinkSpan : ClickableSpan {
    private val kind: Int
    /**
     * This always holds the constructor's Activity, so the casts in onClick match.
     */
    private val fragment: Any

    constructor(activity: Activity, kind: Int) : super() {
        this.kind = kind
        this.fragment = activity
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                // super applies the default link styling, such as the underline, first; only the
                // colour is then overridden to black.
                super.updateDrawState(ds)
                ds.color = Color.BLACK
            }
            1 -> {
                super.updateDrawState(ds)
                ds.color = Color.BLACK
            }
            else -> super.updateDrawState(ds)
        }
    }

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                // The page is opened by SystemUtils.openUrl using the stored Activity.
                SystemUtils.openUrl(fragment as Activity, "https://www.app-vendor.example/privacy_policy.html")
            }
            1 -> {
                SystemUtils.openUrl(fragment as Activity, "https://www.app-vendor.example/terms_of_service.html")
            }
            else -> {}
        }
    }
}
