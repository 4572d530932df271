/*
 * Unregistering on the first callback means later layout passes never reach it, so it fires once
 * per registration.
 */
package com.lorvotec.shortcut.app.vip

import android.view.View
import android.view.ViewTreeObserver

/**
 * Layout listener VipActivity puts on tvSub. It detaches after the first layout pass. What the
 * original did on that pass is not known (its class was lost in the decompiled code), so nothing
 * else is done here.
 */
class VipSubLayoutListener(private val view: View) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
