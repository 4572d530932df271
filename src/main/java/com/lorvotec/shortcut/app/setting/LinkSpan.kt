package com.lorvotec.shortcut.app.setting

import android.app.Activity
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.m_2
import com.lorvotec.shortcut.common.utils.SystemUtils

/**
 * Kinds 0 and 1 draw black and open a page on click. Kind 2, set by the m_2 constructor, keeps the
 * default look.
 */
class LinkSpan : ClickableSpan {
    private val kind: Int
    private val fragment: Any

    constructor(fragment: m_2) : super() {
        this.kind = 2
        this.fragment = fragment
    }

    constructor(activity: Activity, kind: Int) : super() {
        this.kind = kind
        this.fragment = activity
    }

    override fun updateDrawState(ds: TextPaint) {
        when (kind) {
            0 -> {
                // super applies the link colour and underline. Setting the colour afterwards keeps
                // the underline but draws the text black.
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
                SystemUtils.openUrl(fragment as Activity, "https://www.app-vendor.example/privacy_policy.html")
            }
            1 -> {
                SystemUtils.openUrl(fragment as Activity, "https://www.app-vendor.example/terms_of_service.html")
            }
            else -> fragment as m_2
        }
    }
}
