/*
 * The three Ref objects are shared with the touch listener, not copied, so values it writes during
 * a gesture stay visible to its later touch events.
 */
package com.lorvotec.shortcut.app.vip

import android.app.Activity
import android.view.View
import com.lzf.easyfloat.interfaces.OnInvokeView
import kotlin.jvm.internal.Ref

/**
 * Wires the "no ads" float once its layout is inflated: the whole view gets a VipTouchListener, so
 * a tap opens VipActivity and a drag closes the float (the refs carry the gesture's state).
 */
class VipInvokeView(
    private val startX: Ref.FloatRef,
    private val startY: Ref.FloatRef,
    private val moved: Ref.BooleanRef,
    private val activity: Activity,
) : OnInvokeView {
    override fun invoke(view: View?) {
        // A null view is skipped.
        view?.setOnTouchListener(VipTouchListener(startX, startY, moved, activity))
    }
}
